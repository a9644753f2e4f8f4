/*
 * Looks up the eight TextViews of a bid row by ID, stores them in the BidViewHolder's fields, and
 * clears those fields on unbind. The constructor fails if any view is missing or is not a
 * TextView. unbind may run only once, because the target reference is dropped on the first call.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class CarrierBidAdapter$BidViewHolder_ViewBinding implements Unbinder {
  private CarrierBidAdapter.BidViewHolder target;

  @UiThread
  public CarrierBidAdapter$BidViewHolder_ViewBinding(CarrierBidAdapter.BidViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is not found under source or the view is not a
    // TextView. The quoted field name appears in that error message.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.shipment_name, "field 'nameView'", TextView.class);
    target.bidStatusView = Utils.findRequiredViewAsType(source, R.id.shipment_bid_status, "field 'bidStatusView'", TextView.class);
    target.bidValueView = Utils.findRequiredViewAsType(source, R.id.shipment_bid_value, "field 'bidValueView'", TextView.class);
    target.startCityView = Utils.findRequiredViewAsType(source, R.id.shipment_start_city, "field 'startCityView'", TextView.class);
    target.endCityView = Utils.findRequiredViewAsType(source, R.id.shipment_end_city, "field 'endCityView'", TextView.class);
    target.bidedTimeView = Utils.findRequiredViewAsType(source, R.id.shipment_bided_time, "field 'bidedTimeView'", TextView.class);
    target.cancelBidView = Utils.findRequiredViewAsType(source, R.id.action_bid_cancel, "field 'cancelBidView'", TextView.class);
    target.completeBidView = Utils.findRequiredViewAsType(source, R.id.action_bid_complete, "field 'completeBidView'", TextView.class);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    CarrierBidAdapter.BidViewHolder target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.nameView = null;
    target.bidStatusView = null;
    target.bidValueView = null;
    target.startCityView = null;
    target.endCityView = null;
    target.bidedTimeView = null;
    target.cancelBidView = null;
    target.completeBidView = null;
  }
}
