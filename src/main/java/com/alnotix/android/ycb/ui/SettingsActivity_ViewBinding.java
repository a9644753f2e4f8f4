/*
 * Wires a SettingsActivity to its layout by looking up each view by id inside a root view, storing
 * some of them in the activity's fields, and attaching click listeners that call the activity's
 * handler methods. Each clicked view is also kept in a field of this class, because the activity
 * has no field for click-only views such as logout, and unbind needs every one of them to detach
 * its listener. The constructor must finish before any handler can run, and unbind may be called
 * once; it clears the activity's fields and removes every listener it set.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  private SettingsActivity target;

  /**
   * One field per clicked view, so unbind can remove each listener even when the activity does not
   * hold that view.
   */
  private View avatarClickView;
  private View userNameClickView;
  private View userNameIconClickView;
  private View userCouponGroupView;
  private View companyNameGroupView;
  private View identityGroupView;
  private View cityRateGroupView;
  private View feedbackGroupView;
  private View registerAsCarrierView;
  private View registerAsDealerView;
  private View registerAsDriverView;
  private View registerAsTowView;
  private View cancelGroupView;
  private View jiuyuanGroupView;
  private View cameraView;
  private View logoutView;
  private View changePhoneView;
  private View changePasswordView;
  private View boundWeixinGroupView;
  private View myShipmentsView;
  private View nearbyDriverView;
  private View aboutUsView;

  /**
   * With no root given, views are searched in the whole window, so the content view must already
   * be set.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing or mistyped view throws at once, and the fields after it stay unset.
   */
  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // Reused for each lookup that needs both a field and a listener, or a listener alone.
    View view;
    // The description string is used only in the exception message when the id is not found,
    // naming the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatarView' and method 'onAvatar'");
    // castView throws if the found view is not an ImageView.
    target.avatarView = Utils.castView(view, R.id.avatar, "field 'avatarView'", ImageView.class);
    avatarClickView = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userNameView' and method 'login'");
    target.userNameView = Utils.castView(view, R.id.user_name, "field 'userNameView'", TextView.class);
    userNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // The name text and its icon both call login, so either one starts it.
    view = Utils.findRequiredView(source, R.id.user_name_icon, "field 'userNameIcon' and method 'login'");
    target.userNameIcon = view;
    userNameIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // Display-only fields get no listener and need no entry in this class.
    target.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumberView'", TextView.class);
    target.userTypeView = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'userTypeView'", TextView.class);
    // Group rows are stored as plain View, so the whole row is the click target.
    view = Utils.findRequiredView(source, R.id.user_coupon_group, "field 'userCouponGroup' and method 'onCoupon'");
    target.userCouponGroup = view;
    userCouponGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoupon();
      }
    });
    // boundWeixinView only shows text; its row, bound_weixin_group, gets the listener further
    // down.
    target.boundWeixinView = Utils.findRequiredViewAsType(source, R.id.bound_weixin, "field 'boundWeixinView'", TextView.class);
    target.userCouponView = Utils.findRequiredViewAsType(source, R.id.user_coupon, "field 'userCouponView'", TextView.class);
    // The company name and identity rows follow the same pattern: each row is stored in the
    // activity and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.company_name_group, "field 'companyNameGroup' and method 'onCompanySelected'");
    target.companyNameGroup = view;
    companyNameGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanySelected();
      }
    });
    target.companyNameView = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.identity_group, "field 'identityGroup' and method 'onIdentity'");
    target.identityGroup = view;
    identityGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdentity();
      }
    });
    target.companyStatusView = Utils.findRequiredViewAsType(source, R.id.company_status, "field 'companyStatusView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.city_rate_group, "field 'cityRateGroup' and method 'onCityRate'");
    target.cityRateGroup = view;
    cityRateGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_group, "field 'feedbackGroup' and method 'onFeedback'");
    target.feedbackGroup = view;
    feedbackGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback();
      }
    });
    // Each of the four register rows calls its own handler, and all four are kept both in the
    // activity and here.
    view = Utils.findRequiredView(source, R.id.register_as_carrier, "field 'registerAsCarrierGroup' and method 'registerAsCarrier'");
    target.registerAsCarrierGroup = view;
    registerAsCarrierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAsCarrier();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_as_dealer, "field 'registerAsDealerGroup' and method 'registerAsDealer'");
    target.registerAsDealerGroup = view;
    registerAsDealerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAsDealer();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_as_driver, "field 'registerAsDriverGroup' and method 'registerAsDriver'");
    target.registerAsDriverGroup = view;
    registerAsDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAsDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_as_tow, "field 'registerAsTowGroup' and method 'registerAsTow'");
    target.registerAsTowGroup = view;
    registerAsTowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAsTow();
      }
    });
    // companyStatGroup and the three stat text views are held without listeners.
    target.companyStatGroup = Utils.findRequiredView(source, R.id.company_stat, "field 'companyStatGroup'");
    target.statPaidView = Utils.findRequiredViewAsType(source, R.id.stat_paid, "field 'statPaidView'", TextView.class);
    target.statRefundedView = Utils.findRequiredViewAsType(source, R.id.stat_refunded, "field 'statRefundedView'", TextView.class);
    target.statSurchargeView = Utils.findRequiredViewAsType(source, R.id.stat_surcharge, "field 'statSurchargeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelGroup' and method 'cancel'");
    target.cancelGroup = view;
    cancelGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // actionGroup is held only as a View, with no listener.
    target.actionGroup = Utils.findRequiredView(source, R.id.action, "field 'actionGroup'");
    // jiuyuanGroup is bound like the other rows, and its field is the last one cleared in unbind.
    view = Utils.findRequiredView(source, R.id.jiuyuan, "field 'jiuyuanGroup' and method 'onJiuyuan'");
    target.jiuyuanGroup = view;
    jiuyuanGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJiuyuan();
      }
    });
    // The camera view is not stored in the activity. A tap on it runs onAvatar, the same handler
    // as the avatar image.
    view = Utils.findRequiredView(source, R.id.camera, "method 'onAvatar'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatar();
      }
    });
    // From here on every view is click-only: the activity keeps no field for it, and this class
    // holds the only reference used to unbind it.
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone, "method 'changePhone'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "method 'changePass'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePass();
      }
    });
    view = Utils.findRequiredView(source, R.id.bound_weixin_group, "method 'onBoundWeixin'");
    boundWeixinGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoundWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_shipments, "method 'onMyShipment'");
    myShipmentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyShipment();
      }
    });
    view = Utils.findRequiredView(source, R.id.nearby_driver, "method 'onNearbyDriver'");
    nearbyDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearbyDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.abount_us, "method 'onAboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUs();
      }
    });
  }

  /**
   * Must run once, after the constructor. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above fires on any later call.
    this.target = null;

    // Nulls all 25 activity fields the constructor set, so the activity holds no views from this
    // layout.
    target.avatarView = null;
    target.userNameView = null;
    target.userNameIcon = null;
    target.phoneNumberView = null;
    target.userTypeView = null;
    target.userCouponGroup = null;
    target.boundWeixinView = null;
    target.userCouponView = null;
    target.companyNameGroup = null;
    target.companyNameView = null;
    target.identityGroup = null;
    target.companyStatusView = null;
    target.cityRateGroup = null;
    target.feedbackGroup = null;
    target.registerAsCarrierGroup = null;
    target.registerAsDealerGroup = null;
    target.registerAsDriverGroup = null;
    target.registerAsTowGroup = null;
    target.companyStatGroup = null;
    target.statPaidView = null;
    target.statRefundedView = null;
    target.statSurchargeView = null;
    target.cancelGroup = null;
    target.actionGroup = null;
    target.jiuyuanGroup = null;

    // Each listener is set to null before its field is dropped, so the views stop calling into the
    // activity; the order of the pairs does not matter.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    userNameClickView.setOnClickListener(null);
    userNameClickView = null;
    userNameIconClickView.setOnClickListener(null);
    userNameIconClickView = null;
    userCouponGroupView.setOnClickListener(null);
    userCouponGroupView = null;
    companyNameGroupView.setOnClickListener(null);
    companyNameGroupView = null;
    identityGroupView.setOnClickListener(null);
    identityGroupView = null;
    cityRateGroupView.setOnClickListener(null);
    cityRateGroupView = null;
    feedbackGroupView.setOnClickListener(null);
    feedbackGroupView = null;
    registerAsCarrierView.setOnClickListener(null);
    registerAsCarrierView = null;
    registerAsDealerView.setOnClickListener(null);
    registerAsDealerView = null;
    registerAsDriverView.setOnClickListener(null);
    registerAsDriverView = null;
    registerAsTowView.setOnClickListener(null);
    registerAsTowView = null;
    cancelGroupView.setOnClickListener(null);
    cancelGroupView = null;
    jiuyuanGroupView.setOnClickListener(null);
    jiuyuanGroupView = null;
    // The camera and avatar views both led to onAvatar, and each listener is removed separately.
    cameraView.setOnClickListener(null);
    cameraView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    boundWeixinGroupView.setOnClickListener(null);
    boundWeixinGroupView = null;
    myShipmentsView.setOnClickListener(null);
    myShipmentsView = null;
    nearbyDriverView.setOnClickListener(null);
    nearbyDriverView = null;
    // After this last pair the object holds neither views nor the activity.
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
  }
}
