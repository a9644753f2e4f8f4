/*
 * Binds ShipmentBidFragment's three header text views and its place_bid button from the root view
 * inflated in onCreateView. The constructor looks up each required view by id and routes button
 * clicks to placeBid through a debouncing listener. unbind, called from onDestroyView, clears the
 * view fields and the click listener and allows only one call.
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

public class ShipmentBidFragment_ViewBinding implements Unbinder {
  private ShipmentBidFragment fragment;

  private View placeBidButton;

  @UiThread
  public ShipmentBidFragment_ViewBinding(final ShipmentBidFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in its message.
    fragment.shipmentNameView = Utils.findRequiredViewAsType(source, R.id.shipment_name, "field 'shipmentNameView'", TextView.class);
    fragment.shipmentStartCityView = Utils.findRequiredViewAsType(source, R.id.shipment_start_city, "field 'shipmentStartCityView'", TextView.class);
    fragment.shipmentEndCityView = Utils.findRequiredViewAsType(source, R.id.shipment_end_city, "field 'shipmentEndCityView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.place_bid, "method 'placeBid'");
    placeBidButton = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not open
    // PlaceBidActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.placeBid();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentBidFragment target = fragment;
    // The first unbind nulls fragment, so a second call throws here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.shipmentNameView = null;
    target.shipmentStartCityView = null;
    target.shipmentEndCityView = null;

    // Removing the listener drops its reference to the fragment, which the anonymous class
    // captured.
    placeBidButton.setOnClickListener(null);
    placeBidButton = null;
  }
}
