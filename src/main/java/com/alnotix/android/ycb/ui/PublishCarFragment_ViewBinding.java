/*
 * Connects the views of a PublishCarFragment layout to its fields and routes their click, focus,
 * checked-change and text-change events to its handler methods, then undoes all of it in unbind.
 * The constructor looks up each view once in the source view. Required views make binding fail if
 * absent, while optional ones may be null and get listeners only when present. Each view that
 * received a listener is also kept in a field here, so unbind can detach exactly those listeners.
 * Binding runs in the constructor, and unbind may run only once per binding.
 */
package com.alnotix.android.ycb.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class PublishCarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is non-null from construction until unbind, whose null check uses it
   * to reject a second call.
   */
  private PublishCarFragment target;

  /**
   * Views kept only so unbind can detach the listeners set on them. The optional ones (total,
   * decrease, increase and the day buttons) stay null when their view is absent from the layout.
   */
  private View viewShipTotal;

  private View viewDecrease;

  /**
   * Kept alongside viewShipTotal because removing a text watcher needs the same instance that was
   * added.
   */
  private TextWatcher shipTotalTextWatcher;

  private View viewShipStartCity;

  private View viewShipEndCity;

  private View viewDay2;

  private View viewDay1;

  private View viewIncrease;

  private View viewDay6;

  private View viewDay4;

  private View viewDay5;

  private View viewDay7;

  private View viewCarWorking;

  private View viewCarCrashed;

  private View viewTowStartAddress;

  private View viewTowEndAddress;

  private View viewShipTow;

  private View viewPublishCar;

  private View viewDay3;

  /**
   * Must run on the UI thread. It fills the target's fields and wires the listeners in one pass,
   * so the target's handlers can fire as soon as this returns.
   */
  @UiThread
  public PublishCarFragment_ViewBinding(final PublishCarFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null when the layout lacks the id, so these fragment fields
    // may be null after binding.
    target.shipNameView = Utils.findOptionalViewAsType(source, R.id.ship_name, "field 'shipNameView'", TextView.class);
    target.shipCarModel = Utils.findOptionalViewAsType(source, R.id.ship_car_model, "field 'shipCarModel'", TextView.class);
    target.seriesView = Utils.findOptionalViewAsType(source, R.id.autocomplete_series, "field 'seriesView'", AutoCompleteTextView.class);
    target.carItemsView = Utils.findOptionalViewAsType(source, R.id.car_items, "field 'carItemsView'", ListView.class);
    target.shipCarYear = Utils.findOptionalViewAsType(source, R.id.ship_car_year, "field 'shipCarYear'", TextView.class);
    target.addCarButton = Utils.findOptionalViewAsType(source, R.id.ship_add_car, "field 'addCarButton'", Button.class);
    // Required lookup: a missing id fails binding with an error naming this field and its handler
    // methods, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.ship_start_city, "field 'shipStartCityView', method 'onStartCityClick', and method 'onStartCityClick'");
    target.shipStartCityView = Utils.castView(view, R.id.ship_start_city, "field 'shipStartCityView'", TextView.class);
    viewShipStartCity = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onStartCityClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartCityClick();
      }
    });
    // hasFocus is ignored, so onStartCityClick runs both when the field gains focus and when it
    // loses it. The same handler thus serves a tap and keyboard focus entry.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onStartCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_end_city, "field 'shipEndCityView', method 'onEndCityClick', and method 'onEndCityClick'");
    target.shipEndCityView = Utils.castView(view, R.id.ship_end_city, "field 'shipEndCityView'", TextView.class);
    viewShipEndCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEndCityClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onEndCityClick();
      }
    });
    // Looked up directly so that a missing view yields null instead of failing. The watcher below
    // is attached only when the view exists.
    view = source.findViewById(R.id.ship_total);
    target.shipTotalView = Utils.castView(view, R.id.ship_total, "field 'shipTotalView'", TextView.class);
    if (view != null) {
      viewShipTotal = view;
      // Only onTextChanged does work: every edit to the total, including each typed character,
      // calls updateShipName.
      shipTotalTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
          target.updateShipName();
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
      };
      ((TextView) view).addTextChangedListener(shipTotalTextWatcher);
    }
    target.shipValueView = Utils.findOptionalViewAsType(source, R.id.ship_value, "field 'shipValueView'", TextView.class);
    target.shipContactNameView = Utils.findOptionalViewAsType(source, R.id.ship_contact_name, "field 'shipContactNameView'", TextView.class);
    // Unlike the neighbouring contact name, the phone field is required, so binding fails without
    // it.
    target.shipContactPhoneView = Utils.findRequiredViewAsType(source, R.id.ship_contact_phone, "field 'shipContactPhoneView'", TextView.class);
    target.carDescriptionView = Utils.findOptionalViewAsType(source, R.id.car_description, "field 'carDescriptionView'", TextView.class);
    // Checkbox changes pass the new checked state straight to the fragment. This also fires when
    // the state is changed from code, not only by the user.
    view = Utils.findRequiredView(source, R.id.car_working, "field 'carWorkingCheckBox' and method 'onCarWorkingChecked'");
    target.carWorkingCheckBox = Utils.castView(view, R.id.car_working, "field 'carWorkingCheckBox'", CompoundButton.class);
    viewCarWorking = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCarWorkingChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_crashed, "field 'carCrashed' and method 'onCarCrashedChecked'");
    target.carCrashed = Utils.castView(view, R.id.car_crashed, "field 'carCrashed'", CompoundButton.class);
    viewCarCrashed = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCarCrashedChecked(isChecked);
      }
    });
    target.carConvertibleCheckBox = Utils.findRequiredViewAsType(source, R.id.car_convertible, "field 'carConvertibleCheckBox'", CompoundButton.class);
    target.carModifiedCheckBox = Utils.findRequiredViewAsType(source, R.id.car_modified, "field 'carModifiedCheckBox'", CompoundButton.class);
    // Progress and form views are bound as plain Views, without a type cast.
    target.publishCarProgressView = Utils.findRequiredView(source, R.id.publish_car_progress, "field 'publishCarProgressView'");
    target.publishCarFormView = Utils.findRequiredView(source, R.id.publish_car_form, "field 'publishCarFormView'");
    target.targetPriceView = Utils.findRequiredViewAsType(source, R.id.target_price, "field 'targetPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tow_start_address, "field 'startAddressView' and method 'onStartAddressClick'");
    target.startAddressView = Utils.castView(view, R.id.tow_start_address, "field 'startAddressView'", TextView.class);
    viewTowStartAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tow_end_address, "field 'endAddressView' and method 'onEndAddressClick'");
    target.endAddressView = Utils.castView(view, R.id.tow_end_address, "field 'endAddressView'", TextView.class);
    viewTowEndAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEndAddressClick();
      }
    });
    // The tow checkbox forwards its state to onCarTow. shipTowGroup, bound just after it, gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.ship_tow, "field 'carTowCheckBox' and method 'onCarTow'");
    target.carTowCheckBox = Utils.castView(view, R.id.ship_tow, "field 'carTowCheckBox'", CompoundButton.class);
    viewShipTow = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCarTow(isChecked);
      }
    });
    target.shipTowGroup = Utils.findRequiredView(source, R.id.ship_tow_group, "field 'shipTowGroup'");
    // Bound only for its click handler: no fragment field holds the publish button.
    view = Utils.findRequiredView(source, R.id.publish_car, "method 'publishCar'");
    viewPublishCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.publishCar();
      }
    });
    // The price step buttons are optional. When a button is absent, no listener is set and its
    // field stays null, which unbind checks before detaching.
    view = source.findViewById(R.id.decrease);
    if (view != null) {
      viewDecrease = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.decreaseTargetPrice();
        }
      });
    }
    view = source.findViewById(R.id.increase);
    if (view != null) {
      viewIncrease = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.increaseTargetPrice();
        }
      });
    }
    // All seven day buttons share onExpireDay and pass the clicked view, so the fragment tells
    // them apart by that view; for example, a tap on day_3 hands over the day_3 view.
    view = source.findViewById(R.id.day_1);
    if (view != null) {
      viewDay1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onExpireDay(clicked);
        }
      });
    }
    view = source.findViewById(R.id.day_2);
    if (view != null) {
      viewDay2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onExpireDay(clicked);
        }
      });
    }
    view = source.findViewById(R.id.day_3);
    if (view != null) {
      viewDay3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onExpireDay(clicked);
        }
      });
    }
    view = source.findViewById(R.id.day_4);
    if (view != null) {
      viewDay4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onExpireDay(clicked);
        }
      });
    }
    view = source.findViewById(R.id.day_5);
    if (view != null) {
      viewDay5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onExpireDay(clicked);
        }
      });
    }
    view = source.findViewById(R.id.day_6);
    if (view != null) {
      viewDay6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onExpireDay(clicked);
        }
      });
    }
    view = source.findViewById(R.id.day_7);
    if (view != null) {
      viewDay7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onExpireDay(clicked);
        }
      });
    }
  }

  /**
   * Clears the target first, so a second call fails with IllegalStateException instead of touching
   * the views twice. It then nulls every fragment field and detaches each listener set in the
   * constructor. Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipNameView = null;
    target.shipCarModel = null;
    target.seriesView = null;
    target.carItemsView = null;
    target.shipCarYear = null;
    target.addCarButton = null;
    target.shipStartCityView = null;
    target.shipEndCityView = null;
    target.shipTotalView = null;
    target.shipValueView = null;
    target.shipContactNameView = null;
    target.shipContactPhoneView = null;
    target.carDescriptionView = null;
    target.carWorkingCheckBox = null;
    target.carCrashed = null;
    target.carConvertibleCheckBox = null;
    target.carModifiedCheckBox = null;
    target.publishCarProgressView = null;
    target.publishCarFormView = null;
    target.targetPriceView = null;
    target.startAddressView = null;
    target.endAddressView = null;
    target.carTowCheckBox = null;
    target.shipTowGroup = null;

    // Required views are detached without null checks, because the constructor would have failed
    // had any of them been missing.
    viewShipStartCity.setOnClickListener(null);
    viewShipStartCity.setOnFocusChangeListener(null);
    viewShipStartCity = null;
    viewShipEndCity.setOnClickListener(null);
    viewShipEndCity.setOnFocusChangeListener(null);
    viewShipEndCity = null;
    // Removes the exact watcher instance, so later edits to a view that is still alive no longer
    // call updateShipName on this fragment.
    if (viewShipTotal != null) {
      ((TextView) viewShipTotal).removeTextChangedListener(shipTotalTextWatcher);
      shipTotalTextWatcher = null;
      viewShipTotal = null;
    }
    ((CompoundButton) viewCarWorking).setOnCheckedChangeListener(null);
    viewCarWorking = null;
    ((CompoundButton) viewCarCrashed).setOnCheckedChangeListener(null);
    viewCarCrashed = null;
    viewTowStartAddress.setOnClickListener(null);
    viewTowStartAddress = null;
    viewTowEndAddress.setOnClickListener(null);
    viewTowEndAddress = null;
    ((CompoundButton) viewShipTow).setOnCheckedChangeListener(null);
    viewShipTow = null;
    viewPublishCar.setOnClickListener(null);
    viewPublishCar = null;
    // Optional views are checked because the constructor leaves these fields null when the view
    // was absent.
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
    if (viewDay6 != null) {
      viewDay6.setOnClickListener(null);
      viewDay6 = null;
    }
    if (viewDay7 != null) {
      viewDay7.setOnClickListener(null);
      viewDay7 = null;
    }
  }
}
