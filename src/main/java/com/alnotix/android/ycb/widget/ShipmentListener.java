/*
 * Callback with separate methods for a tapped shipment and a tapped offer.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.model.OfferDetail;
import com.alnotix.android.ycb.model.YczsShipment;

public interface ShipmentListener {

    public void onShipmentClick(YczsShipment shipment);

    public void onOfferClick(OfferDetail offer);
}
