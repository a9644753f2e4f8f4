/*
 * Wires the quote screen's views to QuoteActivity through ButterKnife. The constructor looks up
 * each view by id under a root view, stores the ones the activity reads into its fields, and
 * attaches debounced click listeners that call the matching activity methods. The clicked views
 * are also kept here so unbind can detach their listeners later. unbind may run only once, after
 * which the activity's bound fields and this object's view references are null.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class QuoteActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null means the bindings were already
   * released.
   */
  private QuoteActivity target;

  /**
   * Kept only so unbind can remove the listener; the same view also backs the activity's
   * shipCarModel field.
   */
  private View viewShipCarModel;

  private View viewShipStartCity;

  private View viewShipEndCity;

  private View viewQuote;

  private View viewPriceInfo;

  private View viewChangeCity;

  @UiThread
  public QuoteActivity_ViewBinding(QuoteActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuoteActivity_ViewBinding(final QuoteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.totalBidView = Utils.findRequiredViewAsType(source, R.id.total_bid, "field 'totalBidView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ship_car_model, "field 'shipCarModel' and method 'onCarModelClick'");
    target.shipCarModel = Utils.castView(view, R.id.ship_car_model, "field 'shipCarModel'", TextView.class);
    viewShipCarModel = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // debounced, so a double tap reaches onCarModelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarModelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_start_city, "field 'shipStartCityView' and method 'onStartCityClick'");
    target.shipStartCityView = Utils.castView(view, R.id.ship_start_city, "field 'shipStartCityView'", TextView.class);
    viewShipStartCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_end_city, "field 'shipEndCityView' and method 'onEndCityClick'");
    target.shipEndCityView = Utils.castView(view, R.id.ship_end_city, "field 'shipEndCityView'", TextView.class);
    viewShipEndCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndCityClick();
      }
    });
    // dummyInputView gets no listener, so unbind only nulls the field.
    target.dummyInputView = Utils.findRequiredViewAsType(source, R.id.dummy_input, "field 'dummyInputView'", TextView.class);
    // Views bound only to a method are not stored on the activity; this object keeps them so
    // unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.quote, "method 'quote'");
    viewQuote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quote();
      }
    });
    view = Utils.findRequiredView(source, R.id.price_info, "method 'priceInfo'");
    viewPriceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_city, "method 'changeCity'");
    viewChangeCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalBidView = null;
    target.shipCarModel = null;
    target.shipStartCityView = null;
    target.shipEndCityView = null;
    target.dummyInputView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    viewShipCarModel.setOnClickListener(null);
    viewShipCarModel = null;
    viewShipStartCity.setOnClickListener(null);
    viewShipStartCity = null;
    viewShipEndCity.setOnClickListener(null);
    viewShipEndCity = null;
    viewQuote.setOnClickListener(null);
    viewQuote = null;
    viewPriceInfo.setOnClickListener(null);
    viewPriceInfo = null;
    viewChangeCity.setOnClickListener(null);
    viewChangeCity = null;
  }
}
