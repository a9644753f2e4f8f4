/*
 * Binds the views of one inflated row to a MyShipmentAdapter.ShipmentViewHolder. The constructor
 * finds seven TextViews by id under the row root and stores them in the holder's fields, and
 * unbind sets those same fields back to null. The holder is kept in target between the two calls,
 * so each binding can be unbound only once.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class MyShipmentAdapter$ShipmentViewHolder_ViewBinding implements Unbinder {
  private MyShipmentAdapter.ShipmentViewHolder target;

  @UiThread
  public MyShipmentAdapter$ShipmentViewHolder_ViewBinding(MyShipmentAdapter.ShipmentViewHolder target,
      View source) {
    // Kept so unbind can reach the same holder; a null value here means the bindings were already
    // cleared.
    this.target = target;

    // Each lookup throws, naming the quoted field, when source has no view with that id or the
    // view is not a TextView, so the row layout must contain all seven ids.
    target.shipmentNameView = Utils.findRequiredViewAsType(source, R.id.shipment_name, "field 'shipmentNameView'", TextView.class);
    target.shipmentStatusView = Utils.findRequiredViewAsType(source, R.id.shipment_status, "field 'shipmentStatusView'", TextView.class);
    target.shipmentBidsView = Utils.findRequiredViewAsType(source, R.id.shipment_bids, "field 'shipmentBidsView'", TextView.class);
    target.shipmentStartCityView = Utils.findRequiredViewAsType(source, R.id.shipment_start_city, "field 'shipmentStartCityView'", TextView.class);
    target.shipmentEndCityView = Utils.findRequiredViewAsType(source, R.id.shipment_end_city, "field 'shipmentEndCityView'", TextView.class);
    target.shipmentPublishTime = Utils.findRequiredViewAsType(source, R.id.shipment_publish_time, "field 'shipmentPublishTime'", TextView.class);
    target.cancelFeedbackView = Utils.findRequiredViewAsType(source, R.id.cancel_feedback, "field 'cancelFeedbackView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShipmentAdapter.ShipmentViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipmentNameView = null;
    target.shipmentStatusView = null;
    target.shipmentBidsView = null;
    target.shipmentStartCityView = null;
    target.shipmentEndCityView = null;
    target.shipmentPublishTime = null;
    target.cancelFeedbackView = null;
  }
}
