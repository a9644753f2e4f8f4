/*
 * Fills the sixteen view fields of a ShipmentAdapter.ShipmentViewHolder from a shipment row, and
 * unbind sets the same fields and the stored target back to null. ButterKnife.bind in the holder's
 * constructor reaches this class by its name, so each id here must exist in the shipment row
 * layout and each view must match its field's declared type.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class ShipmentAdapter$ShipmentViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check at the start of unbind relies on this.
     */
    private ShipmentAdapter.ShipmentViewHolder target;

    @UiThread
    public ShipmentAdapter$ShipmentViewHolder_ViewBinding(ShipmentAdapter.ShipmentViewHolder target, View source) {
        this.target = target;
        // A missing id or a view of another class makes the lookup throw with the quoted field
        // name in the message, so a layout change shows up as soon as a row is first created.
        target.shipmentNameView = Utils.findRequiredViewAsType(source, R.id.shipment_name, "field 'shipmentNameView'", TextView.class);
        target.shipmentStatusView = Utils.findRequiredViewAsType(source, R.id.shipment_status, "field 'shipmentStatusView'", TextView.class);
        target.shipmentBidsView = Utils.findRequiredViewAsType(source, R.id.shipment_bids, "field 'shipmentBidsView'", TextView.class);
        target.shipmentStartCityView = Utils.findRequiredViewAsType(source, R.id.shipment_start_city, "field 'shipmentStartCityView'", TextView.class);
        target.shipmentEndCityView = Utils.findRequiredViewAsType(source, R.id.shipment_end_city, "field 'shipmentEndCityView'", TextView.class);
        target.shipmentPublishTime = Utils.findRequiredViewAsType(source, R.id.shipment_publish_time, "field 'shipmentPublishTime'", TextView.class);
        // The toolbar is cast to LinearLayout, so the layout must keep that container type; the
        // adapter hides or shows it as one block.
        target.shipmentToolbar = Utils.findRequiredViewAsType(source, R.id.shipment_toolbar, "field 'shipmentToolbar'", LinearLayout.class);
        // The remaining lookups fill the action buttons that the adapter shows or hides according
        // to the shipment's state.
        target.ebolView = Utils.findRequiredViewAsType(source, R.id.action_ship_ebol, "field 'ebolView'", TextView.class);
        target.callCarrierView = Utils.findRequiredViewAsType(source, R.id.action_ship_call_carrier, "field 'callCarrierView'", TextView.class);
        target.viewOrderView = Utils.findRequiredViewAsType(source, R.id.action_ship_view_order, "field 'viewOrderView'", TextView.class);
        target.viewInsuranceView = Utils.findRequiredViewAsType(source, R.id.action_ship_view_insurance, "field 'viewInsuranceView'", TextView.class);
        target.viewBidView = Utils.findRequiredViewAsType(source, R.id.action_ship_view_bid, "field 'viewBidView'", TextView.class);
        target.editShipView = Utils.findRequiredViewAsType(source, R.id.action_ship_edit, "field 'editShipView'", TextView.class);
        target.cancelShipView = Utils.findRequiredViewAsType(source, R.id.action_ship_cancel, "field 'cancelShipView'", TextView.class);
        target.completeShipView = Utils.findRequiredViewAsType(source, R.id.action_ship_complete, "field 'completeShipView'", TextView.class);
        target.withdrawRefundView = Utils.findRequiredViewAsType(source, R.id.action_ship_withdraw, "field 'withdrawRefundView'", TextView.class);
     }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        ShipmentAdapter.ShipmentViewHolder target = this.target;
        // Throws if called after the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, binding a shipment into the holder would reach null views.
        target.shipmentNameView = null;
        target.shipmentStatusView = null;
        target.shipmentBidsView = null;
        target.shipmentStartCityView = null;
        target.shipmentEndCityView = null;
        target.shipmentPublishTime = null;
        target.shipmentToolbar = null;
        target.ebolView = null;
        target.callCarrierView = null;
        target.viewOrderView = null;
        target.viewInsuranceView = null;
        target.viewBidView = null;
        target.editShipView = null;
        target.cancelShipView = null;
        target.completeShipView = null;
        target.withdrawRefundView = null;
    }
}
