/*
 * Binds the views of a shipment detail layout into a ShipmentDetailFragment's fields, wires its
 * two click handlers, and undoes both on unbind. The constructor looks up each view by id under
 * the source view, checks its type, and stores it on the target. It also keeps the two clickable
 * views in its own fields so unbind can detach their listeners later. unbind may run once per
 * binding; a second call throws.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class ShipmentDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the marker that bindings were already cleared.
   */
  private ShipmentDetailFragment target;

  /**
   * The same instance as target.placeBidButton, kept here so unbind can remove its click listener.
   */
  private View placeBidView;

  /**
   * The shipment_view_bids view has no field on the target, so this reference is the only handle
   * for removing its listener.
   */
  private View viewBidsView;

  @UiThread
  public ShipmentDetailFragment_ViewBinding(final ShipmentDetailFragment target,
          View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is absent or the view has another
    // type; the quoted text names the field in that message.
    target.shipmentNameView = Utils.findRequiredViewAsType(source, R.id.shipment_detail_name, "field 'shipmentNameView'", TextView.class);
    target.shipmentDetailListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'shipmentDetailListView'", AbsListView.class);
    target.carItemsView = Utils.findRequiredViewAsType(source, R.id.car_items, "field 'carItemsView'", ListView.class);
    target.carItemsGroup = Utils.findRequiredView(source, R.id.car_items_group, "field 'carItemsGroup'");
    target.shipmentStartCityView = Utils.findRequiredViewAsType(source, R.id.shipment_start_city, "field 'shipmentStartCityView'", TextView.class);
    target.shipmentEndCityView = Utils.findRequiredViewAsType(source, R.id.shipment_end_city, "field 'shipmentEndCityView'", TextView.class);
    target.shipmentDistanceView = Utils.findRequiredViewAsType(source, R.id.shipment_distance, "field 'shipmentDistanceView'", TextView.class);
    target.shipmentDescriptionView = Utils.findRequiredViewAsType(source, R.id.shipment_description, "field 'shipmentDescriptionView'", TextView.class);
    target.shipmentBidsView = Utils.findRequiredViewAsType(source, R.id.shipment_bids, "field 'shipmentBidsView'", TextView.class);
    target.lowestBidLabel = Utils.findRequiredViewAsType(source, R.id.lowest_bid_label, "field 'lowestBidLabel'", TextView.class);
    target.lowestBidView = Utils.findRequiredViewAsType(source, R.id.lowest_bid, "field 'lowestBidView'", TextView.class);
    target.shipmentContactView = Utils.findRequiredView(source, R.id.shipment_contact, "field 'shipmentContactView'");
    target.shipmentContactPhoneView = Utils.findRequiredViewAsType(source, R.id.shipment_contact_phone, "field 'shipmentContactPhoneView'", TextView.class);
    // Looked up once as a plain View and then cast, so the button field and the click listener
    // share one instance.
    view = Utils.findRequiredView(source, R.id.place_bid, "field 'placeBidButton' and method 'placeBid'");
    target.placeBidButton = Utils.castView(view, R.id.place_bid, "field 'placeBidButton'", Button.class);
    placeBidView = view;
    // A debouncing listener drops rapid repeat taps, so placeBid is not triggered twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.placeBid();
      }
    });
    target.shipmentDetailLayout = Utils.findRequiredView(source, R.id.shipment_detail, "field 'shipmentDetailLayout'");
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkErrorView'", TextView.class);
    target.towTipsView = Utils.findRequiredView(source, R.id.tow_tips, "field 'towTipsView'");
    // Only a click method is bound here, with no field, so the view is stored locally for cleanup.
    view = Utils.findRequiredView(source, R.id.shipment_view_bids, "method 'viewBids'");
    viewBidsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewBids();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentDetailFragment target = this.target;
    // A repeated unbind is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipmentNameView = null;
    target.shipmentDetailListView = null;
    target.carItemsView = null;
    target.carItemsGroup = null;
    target.shipmentStartCityView = null;
    target.shipmentEndCityView = null;
    target.shipmentDistanceView = null;
    target.shipmentDescriptionView = null;
    target.shipmentBidsView = null;
    target.lowestBidLabel = null;
    target.lowestBidView = null;
    target.shipmentContactView = null;
    target.shipmentContactPhoneView = null;
    target.placeBidButton = null;
    target.shipmentDetailLayout = null;
    target.loadingProgress = null;
    target.networkErrorView = null;
    target.towTipsView = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable.
    placeBidView.setOnClickListener(null);
    placeBidView = null;
    viewBidsView.setOnClickListener(null);
    viewBidsView = null;
  }
}
