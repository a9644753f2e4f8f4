/*
 * Connects the views of PublishTowActivity's layout to its fields, and sends their clicks and
 * phone-number edits to its methods. unbind later undoes all of it. The constructor looks up each
 * view in the source tree and writes the typed view into the activity's field. It also keeps its
 * own reference to every view that got a listener, so unbind can detach exactly those listeners.
 * Views looked up with findRequiredView must exist or ButterKnife throws. The price stepper and
 * the five expiry-day buttons are optional and get listeners only when present. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.alnotix.android.ycb.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class PublishTowActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; a null value marks the bindings as already
   * cleared.
   */
  private PublishTowActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners the constructor attached; they
   * are not exposed to the activity.
   */
  private View viewCarModel;

  private View viewStartAddress;

  private View viewEndAddress;

  private View viewContactPhone;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener only removes the
   * exact object that was added.
   */
  private TextWatcher viewContactPhoneTextWatcher;

  private View viewFab;

  private View viewPublishTow;

  /**
   * The decrease, increase and day fields stay null when the layout lacks those views, and unbind
   * checks for that.
   */
  private View viewDecrease;

  private View viewIncrease;

  private View viewDay1;

  private View viewDay2;

  private View viewDay3;

  private View viewDay4;

  private View viewDay5;

  /**
   * Binds against the window's decor view, so the activity must already have called setContentView
   * or the required lookups throw.
   */
  @UiThread
  public PublishTowActivity_ViewBinding(PublishTowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTowActivity_ViewBinding(final PublishTowActivity target, View source) {
    this.target = target;

    View view;
    target.dummyInputView = Utils.findRequiredViewAsType(source, R.id.dummy_input, "field 'dummyInputView'", TextView.class);
    // The description names both the field and the method; ButterKnife puts it in the exception
    // message if the id is missing.
    view = Utils.findRequiredView(source, R.id.tow_car_model, "field 'carModelView' and method 'onCarModelClick'");
    target.carModelView = Utils.castView(view, R.id.tow_car_model, "field 'carModelView'", TextView.class);
    viewCarModel = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs its posted reset, so a rapid double tap calls onCarModelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCarModelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tow_start_address, "field 'startAddressView' and method 'onStartAddressClick'");
    target.startAddressView = Utils.castView(view, R.id.tow_start_address, "field 'startAddressView'", TextView.class);
    viewStartAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tow_end_address, "field 'endAddressView' and method 'onEndAddressClick'");
    target.endAddressView = Utils.castView(view, R.id.tow_end_address, "field 'endAddressView'", TextView.class);
    viewEndAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndAddressClick();
      }
    });
    target.contactNameView = Utils.findRequiredViewAsType(source, R.id.tow_contact_name, "field 'contactNameView'", TextView.class);
    // The contact phone view gets both a field and a text watcher, and is cast to TextView so the
    // watcher can be attached.
    view = Utils.findRequiredView(source, R.id.tow_contact_phone, "field 'contactPhoneView' and method 'onInputPhone'");
    target.contactPhoneView = Utils.castView(view, R.id.tow_contact_phone, "field 'contactPhoneView'", TextView.class);
    viewContactPhone = view;
    // Only onTextChanged forwards to the activity, passing the same four arguments; the before and
    // after callbacks do nothing.
    viewContactPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputPhone(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewContactPhoneTextWatcher);
    // The price and verify-code groups are bound as plain View, so the activity can only toggle or
    // inspect them as generic views.
    target.priceGroup = Utils.findRequiredView(source, R.id.price_group, "field 'priceGroup'");
    target.targetPriceView = Utils.findRequiredViewAsType(source, R.id.target_price, "field 'targetPriceView'", TextView.class);
    target.fapiaoCheckBox = Utils.findRequiredViewAsType(source, R.id.tow_fapiao, "field 'fapiaoCheckBox'", CheckBox.class);
    target.priceInfoView = Utils.findRequiredViewAsType(source, R.id.price_info, "field 'priceInfoView'", TextView.class);
    target.verifyCodeGroup = Utils.findRequiredView(source, R.id.verify_code_group, "field 'verifyCodeGroup'");
    // Both the fab and the publish_tow view call publishTow, so either one submits the same form.
    view = Utils.findRequiredView(source, R.id.fab, "method 'publishTow'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishTow();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_tow, "method 'publishTow'");
    viewPublishTow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishTow();
      }
    });
    // findViewById is used instead of a required lookup, so a layout without this view is skipped
    // silently and no listener is stored.
    view = source.findViewById(R.id.decrease);
    if (view != null) {
      viewDecrease = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.decreaseTargetPrice();
        }
      });
    }
    view = source.findViewById(R.id.increase);
    if (view != null) {
      viewIncrease = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.increaseTargetPrice();
        }
      });
    }
    // All five day buttons call onExpireDay with the clicked view, which lets the activity tell
    // which day was chosen.
    view = source.findViewById(R.id.day_1);
    if (view != null) {
      viewDay1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onExpireDay(v);
        }
      });
    }
    view = source.findViewById(R.id.day_2);
    if (view != null) {
      viewDay2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onExpireDay(v);
        }
      });
    }
    view = source.findViewById(R.id.day_3);
    if (view != null) {
      viewDay3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onExpireDay(v);
        }
      });
    }
    view = source.findViewById(R.id.day_4);
    if (view != null) {
      viewDay4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onExpireDay(v);
        }
      });
    }
    view = source.findViewById(R.id.day_5);
    if (view != null) {
      viewDay5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onExpireDay(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing anything, so a second
    // unbind call fails at the check above.
    PublishTowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity so it no longer references the layout after
    // unbinding.
    target.dummyInputView = null;
    target.carModelView = null;
    target.startAddressView = null;
    target.endAddressView = null;
    target.contactNameView = null;
    target.contactPhoneView = null;
    target.priceGroup = null;
    target.targetPriceView = null;
    target.fapiaoCheckBox = null;
    target.priceInfoView = null;
    target.verifyCodeGroup = null;

    // Required views were always assigned in the constructor, so these listeners are removed
    // without a null check.
    viewCarModel.setOnClickListener(null);
    viewCarModel = null;
    viewStartAddress.setOnClickListener(null);
    viewStartAddress = null;
    viewEndAddress.setOnClickListener(null);
    viewEndAddress = null;
    ((TextView) viewContactPhone).removeTextChangedListener(viewContactPhoneTextWatcher);
    viewContactPhoneTextWatcher = null;
    viewContactPhone = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewPublishTow.setOnClickListener(null);
    viewPublishTow = null;
    // Optional views are only non-null when the constructor found them, so each one is guarded.
    if (viewDecrease != null) {
      viewDecrease.setOnClickListener(null);
      viewDecrease = null;
    }
    if (viewIncrease != null) {
      viewIncrease.setOnClickListener(null);
      viewIncrease = null;
    }
    if (viewDay1 != null) {
      viewDay1.setOnClickListener(null);
      viewDay1 = null;
    }
    if (viewDay2 != null) {
      viewDay2.setOnClickListener(null);
      viewDay2 = null;
    }
    if (viewDay3 != null) {
      viewDay3.setOnClickListener(null);
      viewDay3 = null;
    }
    if (viewDay4 != null) {
      viewDay4.setOnClickListener(null);
      viewDay4 = null;
    }
    if (viewDay5 != null) {
      viewDay5.setOnClickListener(null);
      viewDay5 = null;
    }
  }
}
