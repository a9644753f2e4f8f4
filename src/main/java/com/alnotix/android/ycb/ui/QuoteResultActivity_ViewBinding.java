/*
 * Binds the quote result screen's views into QuoteResultActivity's fields. Spinner selections are
 * routed to onSortType, and the two action buttons to publish and offer. The constructor resolves
 * every id under the given root and fails on a missing or wrongly typed view. The sort spinner and
 * both buttons are also kept here so unbind can detach their listeners. unbind may run only once
 * and nulls every bound field.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class QuoteResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; null means unbind has already run.
   */
  private QuoteResultActivity target;

  /**
   * The spinner, stored as a plain View because unbind only needs it to clear the selection
   * listener.
   */
  private View viewSortType;

  private View viewActionPublish;

  private View viewActionFixedPrice;

  @UiThread
  public QuoteResultActivity_ViewBinding(QuoteResultActivity target) {
    // Binds against the activity's decor view, which covers its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuoteResultActivity_ViewBinding(final QuoteResultActivity target, View source) {
    this.target = target;

    View view;
    target.shipNameView = Utils.findRequiredViewAsType(source, R.id.ship_name, "field 'shipNameView'", TextView.class);
    target.shipStartCityView = Utils.findRequiredViewAsType(source, R.id.ship_start_city, "field 'shipStartCityView'", TextView.class);
    target.shipEndCityView = Utils.findRequiredViewAsType(source, R.id.ship_end_city, "field 'shipEndCityView'", TextView.class);
    target.rateStartCityView = Utils.findRequiredViewAsType(source, R.id.rate_start_city, "field 'rateStartCityView'", TextView.class);
    target.rateEndCityView = Utils.findRequiredViewAsType(source, R.id.rate_end_city, "field 'rateEndCityView'", TextView.class);
    target.quoteResultView = Utils.findRequiredViewAsType(source, R.id.quote_result, "field 'quoteResultView'", TextView.class);
    // Bound as a plain View, since the activity only changes its visibility.
    target.bidNumberLayout = Utils.findRequiredView(source, R.id.bid_number_layout, "field 'bidNumberLayout'");
    target.bidNumberView = Utils.findRequiredViewAsType(source, R.id.bid_number, "field 'bidNumberView'", TextView.class);
    // Bound as a plain View; the activity only changes its visibility or passes it to crossFade.
    target.quoteResultLayout = Utils.findRequiredView(source, R.id.quote_result_layout, "field 'quoteResultLayout'");
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkErrorView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sort_type, "field 'sortTypeSpinner' and method 'onSortType'");
    target.sortTypeSpinner = Utils.castView(view, R.id.sort_type, "field 'sortTypeSpinner'", Spinner.class);
    viewSortType = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSortType();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.rateListLayout = Utils.findRequiredView(source, R.id.rate_list_layout, "field 'rateListLayout'");
    target.rateListView = Utils.findRequiredViewAsType(source, R.id.rate_list, "field 'rateListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_publish, "method 'publish'");
    viewActionPublish = view;
    // Debounced, so a rapid second tap is dropped instead of starting the publish screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_fixed_price, "method 'offer'");
    viewActionFixedPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteResultActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipNameView = null;
    target.shipStartCityView = null;
    target.shipEndCityView = null;
    target.rateStartCityView = null;
    target.rateEndCityView = null;
    target.quoteResultView = null;
    target.bidNumberLayout = null;
    target.bidNumberView = null;
    target.quoteResultLayout = null;
    target.loadingProgress = null;
    target.networkErrorView = null;
    target.sortTypeSpinner = null;
    target.rateListLayout = null;
    target.rateListView = null;

    ((AdapterView<?>) viewSortType).setOnItemSelectedListener(null);
    viewSortType = null;
    viewActionPublish.setOnClickListener(null);
    viewActionPublish = null;
    viewActionFixedPrice.setOnClickListener(null);
    viewActionFixedPrice = null;
  }
}
