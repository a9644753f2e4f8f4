package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.model.Shipment;

/**
 * Receives a chosen Shipment.
 */
public interface ShipmentCallback {
    void onShipment(Shipment shipment);
}
