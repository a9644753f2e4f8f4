/*
 * Connects the widgets and click handlers of an order detail screen to an OrderDetailActivity, and
 * later disconnects them. The constructor finds each widget by resource id under a root view and
 * stores it in a field of the target. For ten clickable views it also sets a debouncing listener
 * that calls a method on the target, and it keeps those ten views in fields of this object. unbind
 * must run exactly once after construction: it clears the target's widget fields and removes the
 * listeners, and a second call throws. A required id missing from the layout throws inside the
 * constructor, so the layout must contain every id here except the insurance fee label.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * These fields hold the views that carry a click listener, kept so that unbind can detach each
   * listener. actionChatView is the same object as target.actionChatView.
   */
  private View actionChatView;

  /**
   * The phone text and its icon are two separate views that both dispatch to callCarrier, so each
   * needs its own field to be unbound.
   */
  private View carrierContactPhoneListenerView;
  private View carrierContactPhoneIconListenerView;

  private View payDepositListenerView;

  private View wxpayDepositListenerView;

  private View callContactListenerView;

  private View viewInsuranceListenerView;

  private View appointmentListenerView;

  private View withdrawListenerView;

  private View refundListenerView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Binds against the window's decor view, the top of the activity's view tree, so any id in the
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target and then nulls it before any other work. Example: the first unbind clears
    // everything; a second call reads null and throws IllegalStateException instead of clearing
    // the fields twice.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the widget fields drops the activity's references to the view tree. Activity code
    // that reads these fields after unbind will get null.
    target.shipIdView = null;
    target.shipNameView = null;
    target.shipTotalView = null;
    target.carStatusView = null;
    target.orderStatusView = null;
    target.orderAppointmentLabel = null;
    target.orderAppointmentView = null;
    target.trackAddressLabel = null;
    target.trackAddressView = null;
    target.bidStartCityView = null;
    target.bidEndCityView = null;
    target.bidPriceView = null;
    target.bidTimeView = null;
    target.bidCompanyView = null;
    target.bidCertView = null;
    target.bidRatingBar = null;
    target.companyReviewsView = null;
    target.pickupDateView = null;
    target.deliveryDateView = null;
    target.transportTypeView = null;
    target.truckTypeLabel = null;
    target.truckTypeView = null;
    target.pickupDeliveryGroup = null;
    target.transportGroup = null;
    target.insuranceGroup = null;
    target.insuranceCheckBox = null;
    target.insuranceStandaloneView = null;
    target.insuranceTextView = null;
    target.bidDescriptionGroup = null;
    target.bidDescriptionView = null;
    target.carrierContactGroup = null;
    target.actionChatView = null;
    target.carrierContactNameView = null;
    target.carrierContactPhoneView = null;
    target.carrierContactPhoneIcon = null;
    target.shipContactNameView = null;
    target.shipContactPhoneView = null;
    target.orderPayTotalView = null;
    target.orderPayCouponLabelView = null;
    target.orderPayCouponView = null;
    target.orderPayBalanceView = null;
    target.orderPayDepositView = null;
    target.orderProgressView = null;
    target.orderFormView = null;
    target.orderInsuranceLabel = null;
    target.orderInsuranceFeeView = null;
    target.payDepositButton = null;
    target.wxpayButton = null;
    target.callContactButton = null;
    target.actionGroup = null;
    target.insuranceButton = null;
    target.appointmentButton = null;
    target.withdrawButton = null;
    target.refundButton = null;

    // The anonymous listeners capture target, so they are removed from the stored views to keep
    // the views from holding the activity.
    actionChatView.setOnClickListener(null);
    actionChatView = null;
    carrierContactPhoneListenerView.setOnClickListener(null);
    carrierContactPhoneListenerView = null;
    carrierContactPhoneIconListenerView.setOnClickListener(null);
    carrierContactPhoneIconListenerView = null;
    payDepositListenerView.setOnClickListener(null);
    payDepositListenerView = null;
    wxpayDepositListenerView.setOnClickListener(null);
    wxpayDepositListenerView = null;
    callContactListenerView.setOnClickListener(null);
    callContactListenerView = null;
    viewInsuranceListenerView.setOnClickListener(null);
    viewInsuranceListenerView = null;
    appointmentListenerView.setOnClickListener(null);
    appointmentListenerView = null;
    withdrawListenerView.setOnClickListener(null);
    withdrawListenerView = null;
    refundListenerView.setOnClickListener(null);
    refundListenerView = null;
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.shipIdView = Utils.findRequiredViewAsType(source, R.id.order_ship_id, "field 'shipIdView'", TextView.class);
    target.shipNameView = Utils.findRequiredViewAsType(source, R.id.order_ship_name, "field 'shipNameView'", TextView.class);
    target.shipTotalView = Utils.findRequiredViewAsType(source, R.id.order_ship_total, "field 'shipTotalView'", TextView.class);
    target.carStatusView = Utils.findRequiredViewAsType(source, R.id.order_car_status, "field 'carStatusView'", TextView.class);
    target.orderStatusView = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatusView'", TextView.class);
    target.orderAppointmentLabel = Utils.findRequiredViewAsType(source, R.id.order_appointment_label, "field 'orderAppointmentLabel'", TextView.class);
    target.orderAppointmentView = Utils.findRequiredViewAsType(source, R.id.order_appointment, "field 'orderAppointmentView'", TextView.class);
    target.trackAddressLabel = Utils.findRequiredViewAsType(source, R.id.track_address_label, "field 'trackAddressLabel'", TextView.class);
    target.trackAddressView = Utils.findRequiredViewAsType(source, R.id.track_address, "field 'trackAddressView'", TextView.class);
    target.bidStartCityView = Utils.findRequiredViewAsType(source, R.id.bid_start_city, "field 'bidStartCityView'", TextView.class);
    target.bidEndCityView = Utils.findRequiredViewAsType(source, R.id.bid_end_city, "field 'bidEndCityView'", TextView.class);
    target.bidPriceView = Utils.findRequiredViewAsType(source, R.id.bid_price, "field 'bidPriceView'", TextView.class);
    target.bidTimeView = Utils.findRequiredViewAsType(source, R.id.bid_time, "field 'bidTimeView'", TextView.class);
    target.bidCompanyView = Utils.findRequiredViewAsType(source, R.id.bid_company, "field 'bidCompanyView'", TextView.class);
    // bidCertView is cast to ImageView and bidRatingBar to RatingBar, while the other typed
    // lookups above it cast to TextView.
    target.bidCertView = Utils.findRequiredViewAsType(source, R.id.bid_certificate, "field 'bidCertView'", ImageView.class);
    target.bidRatingBar = Utils.findRequiredViewAsType(source, R.id.bid_rating, "field 'bidRatingBar'", RatingBar.class);
    target.companyReviewsView = Utils.findRequiredViewAsType(source, R.id.company_reviews, "field 'companyReviewsView'", TextView.class);
    target.pickupDateView = Utils.findRequiredViewAsType(source, R.id.bid_pickup_date, "field 'pickupDateView'", TextView.class);
    target.deliveryDateView = Utils.findRequiredViewAsType(source, R.id.bid_delivery_date, "field 'deliveryDateView'", TextView.class);
    target.transportTypeView = Utils.findRequiredViewAsType(source, R.id.bid_transport_type, "field 'transportTypeView'", TextView.class);
    target.truckTypeLabel = Utils.findRequiredViewAsType(source, R.id.bid_truck_type_label, "field 'truckTypeLabel'", TextView.class);
    target.truckTypeView = Utils.findRequiredViewAsType(source, R.id.bid_truck_type, "field 'truckTypeView'", TextView.class);
    // The group containers are stored as plain View with no cast, so any view type with these ids
    // is accepted.
    target.pickupDeliveryGroup = Utils.findRequiredView(source, R.id.bid_pickup_delivery_group, "field 'pickupDeliveryGroup'");
    target.transportGroup = Utils.findRequiredView(source, R.id.bid_transport_group, "field 'transportGroup'");
    target.insuranceGroup = Utils.findRequiredView(source, R.id.bid_insurance_group, "field 'insuranceGroup'");
    // insuranceCheckBox is checked only as a TextView, so the layout may use a CheckBox or any
    // other TextView subclass there.
    target.insuranceCheckBox = Utils.findRequiredViewAsType(source, R.id.bid_insurance, "field 'insuranceCheckBox'", TextView.class);
    target.insuranceStandaloneView = Utils.findRequiredViewAsType(source, R.id.bid_insurance_standalone, "field 'insuranceStandaloneView'", TextView.class);
    target.insuranceTextView = Utils.findRequiredViewAsType(source, R.id.bid_insurance_text, "field 'insuranceTextView'", TextView.class);
    target.bidDescriptionGroup = Utils.findRequiredView(source, R.id.bid_description_group, "field 'bidDescriptionGroup'");
    target.bidDescriptionView = Utils.findRequiredViewAsType(source, R.id.bid_description, "field 'bidDescriptionView'", TextView.class);
    target.carrierContactGroup = Utils.findRequiredView(source, R.id.carrier_contact_group, "field 'carrierContactGroup'");
    // A single lookup serves both the field and the onChat handler. The description names both, so
    // a missing id reports both bindings.
    View view = Utils.findRequiredView(source, R.id.action_chat, "field 'actionChatView' and method 'onChat'");
    target.actionChatView = view;
    // Kept separately from the target's field, because unbind nulls target.actionChatView before
    // it removes the listener through this copy.
    actionChatView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a rapid double tap usually calls onChat only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChat();
      }
    });
    target.carrierContactNameView = Utils.findRequiredViewAsType(source, R.id.carrier_contact_name, "field 'carrierContactNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.carrier_contact_phone, "field 'carrierContactPhoneView' and method 'callCarrier'");
    // The raw View is kept for the listener, while castView checks that it is a TextView before it
    // is stored in the field. Any other view type throws here.
    target.carrierContactPhoneView = Utils.castView(view, R.id.carrier_contact_phone, "field 'carrierContactPhoneView'", TextView.class);
    carrierContactPhoneListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCarrier();
      }
    });
    // The icon is stored without a cast and shares callCarrier with the phone text, so a tap on
    // either one starts the same action.
    view = Utils.findRequiredView(source, R.id.carrier_contact_phone_icon, "field 'carrierContactPhoneIcon' and method 'callCarrier'");
    target.carrierContactPhoneIcon = view;
    carrierContactPhoneIconListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCarrier();
      }
    });
    target.shipContactNameView = Utils.findRequiredViewAsType(source, R.id.ship_contact_name, "field 'shipContactNameView'", TextView.class);
    target.shipContactPhoneView = Utils.findRequiredViewAsType(source, R.id.ship_contact_phone, "field 'shipContactPhoneView'", TextView.class);
    target.orderPayTotalView = Utils.findRequiredViewAsType(source, R.id.order_pay_total, "field 'orderPayTotalView'", TextView.class);
    target.orderPayCouponLabelView = Utils.findRequiredViewAsType(source, R.id.order_pay_coupon_label, "field 'orderPayCouponLabelView'", TextView.class);
    target.orderPayCouponView = Utils.findRequiredViewAsType(source, R.id.order_pay_coupon, "field 'orderPayCouponView'", TextView.class);
    target.orderPayBalanceView = Utils.findRequiredViewAsType(source, R.id.order_pay_balance, "field 'orderPayBalanceView'", TextView.class);
    target.orderPayDepositView = Utils.findRequiredViewAsType(source, R.id.order_pay_deposit, "field 'orderPayDepositView'", TextView.class);
    target.orderProgressView = Utils.findRequiredView(source, R.id.order_progress, "field 'orderProgressView'");
    target.orderFormView = Utils.findRequiredView(source, R.id.order_form, "field 'orderFormView'");
    // This is the only optional lookup. If order_insurance_fee_label is absent,
    // orderInsuranceLabel stays null, so activity code must check it for null before use.
    target.orderInsuranceLabel = Utils.findOptionalViewAsType(source, R.id.order_insurance_fee_label, "field 'orderInsuranceLabel'", TextView.class);
    target.orderInsuranceFeeView = Utils.findRequiredViewAsType(source, R.id.order_insurance_fee, "field 'orderInsuranceFeeView'", TextView.class);
    // Each button from here to the end follows the same steps: find the view, cast it to Button
    // for the field, remember the raw view for unbind, and attach a listener that calls the
    // matching method.
    view = Utils.findRequiredView(source, R.id.pay_deposit, "field 'payDepositButton' and method 'payDeposit'");
    target.payDepositButton = Utils.castView(view, R.id.pay_deposit, "field 'payDepositButton'", Button.class);
    payDepositListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payDeposit();
      }
    });
    // Sits beside payDeposit but routes to the separate wxpayDeposit handler.
    view = Utils.findRequiredView(source, R.id.wxpay_deposit, "field 'wxpayButton' and method 'wxpayDeposit'");
    target.wxpayButton = Utils.castView(view, R.id.wxpay_deposit, "field 'wxpayButton'", Button.class);
    wxpayDepositListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxpayDeposit();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_contact, "field 'callContactButton' and method 'callContact'");
    target.callContactButton = Utils.castView(view, R.id.call_contact, "field 'callContactButton'", Button.class);
    callContactListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callContact();
      }
    });
    // actionGroup gets no cast and no listener, unlike the buttons around it.
    target.actionGroup = Utils.findRequiredView(source, R.id.action_group, "field 'actionGroup'");
    view = Utils.findRequiredView(source, R.id.view_insurance, "field 'insuranceButton' and method 'viewInsurance'");
    target.insuranceButton = Utils.castView(view, R.id.view_insurance, "field 'insuranceButton'", Button.class);
    viewInsuranceListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment, "field 'appointmentButton' and method 'appointment'");
    target.appointmentButton = Utils.castView(view, R.id.appointment, "field 'appointmentButton'", Button.class);
    appointmentListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appointment();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw, "field 'withdrawButton' and method 'withdraw'");
    target.withdrawButton = Utils.castView(view, R.id.withdraw, "field 'withdrawButton'", Button.class);
    withdrawListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.refund, "field 'refundButton' and method 'refund'");
    target.refundButton = Utils.castView(view, R.id.refund, "field 'refundButton'", Button.class);
    refundListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refund();
      }
    });
  }
}
