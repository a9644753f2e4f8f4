/*
 * Attaches the views of one book list row to the fields of a CarrierBookAdapter.BookViewHolder and
 * later detaches them. The constructor looks up each required view by its id inside the row view,
 * checks its type and stores it in the matching holder field. unbind drops the holder and nulls
 * the same fields. The two must pair up: bind once per holder, then unbind at most once.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class CarrierBookAdapter$BookViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it back to null, and a null value here is how a repeated
   * unbind is detected.
   */
  private CarrierBookAdapter.BookViewHolder target;

  @UiThread
  public CarrierBookAdapter$BookViewHolder_ViewBinding(CarrierBookAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row view or the view is not of the requested
    // class, and the quoted field name goes into that error message. A layout change that drops or
    // retypes a view therefore fails here rather than later in onBindViewHolder.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.shipment_name, "field 'nameView'", TextView.class);
    target.shipmentStatusView = Utils.findRequiredViewAsType(source, R.id.shipment_status, "field 'shipmentStatusView'", TextView.class);
    target.bookValueView = Utils.findRequiredViewAsType(source, R.id.shipment_book_value, "field 'bookValueView'", TextView.class);
    target.startCityView = Utils.findRequiredViewAsType(source, R.id.shipment_start_city, "field 'startCityView'", TextView.class);
    target.endCityView = Utils.findRequiredViewAsType(source, R.id.shipment_end_city, "field 'endCityView'", TextView.class);
    target.bookedTimeView = Utils.findRequiredViewAsType(source, R.id.shipment_booked_time, "field 'bookedTimeView'", TextView.class);
    // The toolbar is fetched as a plain ViewGroup because the adapter only toggles its visibility
    // as a whole.
    target.bookToolbar = Utils.findRequiredViewAsType(source, R.id.book_toolbar, "field 'bookToolbar'", ViewGroup.class);
    target.shipperPhoneView = Utils.findRequiredViewAsType(source, R.id.shipper_phone, "field 'shipperPhoneView'", TextView.class);
    target.callShipperView = Utils.findRequiredViewAsType(source, R.id.action_call_shipper, "field 'callShipperView'", TextView.class);
    target.dispatchView = Utils.findRequiredViewAsType(source, R.id.action_dispatch, "field 'dispatchView'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.action_address, "field 'addressView'", TextView.class);
    target.approveRefundView = Utils.findRequiredViewAsType(source, R.id.action_approve_refund, "field 'approveRefundView'", TextView.class);
    target.ebolView = Utils.findRequiredViewAsType(source, R.id.action_ebol, "field 'ebolView'", TextView.class);
    target.uploadInsuranceView = Utils.findRequiredViewAsType(source, R.id.action_upload_insurance, "field 'uploadInsuranceView'", TextView.class);
    target.viewInsuranceView = Utils.findRequiredViewAsType(source, R.id.action_view_insurance, "field 'viewInsuranceView'", TextView.class);
    target.appointmentGroup = Utils.findRequiredViewAsType(source, R.id.book_appointment_group, "field 'appointmentGroup'", ViewGroup.class);
    target.appointmentView = Utils.findRequiredViewAsType(source, R.id.book_appointment, "field 'appointmentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarrierBookAdapter.BookViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.shipmentStatusView = null;
    target.bookValueView = null;
    target.startCityView = null;
    target.endCityView = null;
    target.bookedTimeView = null;
    target.bookToolbar = null;
    target.shipperPhoneView = null;
    target.callShipperView = null;
    target.dispatchView = null;
    target.addressView = null;
    target.approveRefundView = null;
    target.ebolView = null;
    target.uploadInsuranceView = null;
    target.viewInsuranceView = null;
    target.appointmentGroup = null;
    target.appointmentView = null;
  }
}
