/*
 * Binds the route-price screen's views into a CityRateActivity's fields and wires its listeners.
 * Start- and end-city fields send both clicks and focus changes to the same handler, and the save
 * button sends clicks to onSaveRate. The constructor binds and unbind clears fields and listeners,
 * and unbind may run only once.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.widget.RecycleEmptyView;

public class CityRateActivity_ViewBinding implements Unbinder {
  private CityRateActivity target;

  private View viewStartCity;

  private View viewEndCity;

  private View viewSaveRate;

  @UiThread
  public CityRateActivity_ViewBinding(CityRateActivity target) {
    // The decor view serves as root, so every view in the activity's window is searchable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityRateActivity_ViewBinding(final CityRateActivity target, View source) {
    this.target = target;

    target.cityRateProgressView = Utils.findRequiredView(source, R.id.city_rate_progress, "field 'cityRateProgressView'");
    // A missing id fails at once with a message naming the field and both handler bindings.
    viewStartCity = Utils.findRequiredView(source, R.id.start_city, "field 'startCityView', method 'onStartCity', and method 'onStartCity'");
    target.startCityView = Utils.castView(viewStartCity, R.id.start_city, "field 'startCityView'", EditText.class);
    // Debounced, so a burst of taps yields one call.
    viewStartCity.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartCity();
      }
    });
    // Not debounced, and it fires on both gaining and losing focus; the focus flag is dropped, and
    // onStartCity checks isFocused itself.
    viewStartCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onStartCity();
      }
    });
    viewEndCity = Utils.findRequiredView(source, R.id.end_city, "field 'endCityView', method 'onEndCity', and method 'onEndCity'");
    target.endCityView = Utils.castView(viewEndCity, R.id.end_city, "field 'endCityView'", EditText.class);
    viewEndCity.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndCity();
      }
    });
    // Same focus wiring as the start city, handled by onEndCity.
    viewEndCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEndCity();
      }
    });
    target.rateView = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rateView'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecycleEmptyView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // The save button is kept only here, for unbind, not in the activity.
    viewSaveRate = Utils.findRequiredView(source, R.id.save_rate, "method 'onSaveRate'");
    viewSaveRate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveRate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityRateActivity target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityRateProgressView = null;
    target.startCityView = null;
    target.endCityView = null;
    target.rateView = null;
    target.recyclerView = null;
    target.emptyView = null;

    // Both click and focus listeners are removed, so the fields no longer call into the activity.
    viewStartCity.setOnClickListener(null);
    viewStartCity.setOnFocusChangeListener(null);
    viewStartCity = null;
    viewEndCity.setOnClickListener(null);
    viewEndCity.setOnFocusChangeListener(null);
    viewEndCity = null;
    viewSaveRate.setOnClickListener(null);
    viewSaveRate = null;
  }
}
