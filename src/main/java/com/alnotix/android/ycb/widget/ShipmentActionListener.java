/*
 * Callbacks for shipment actions. refresh takes no arguments, search takes a keyword, and edit and
 * detail take the whole Shipment. Move and status updates take a second id, and the rest take only
 * a shipment id.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.model.Shipment;

public interface ShipmentActionListener {

    void refreshShipments();

    void moveShipment(Long shipmentId, Long depotId);

    void editShipment(Shipment shipment);

    void confirmShipment(Long shipmentId);

    void trackShipment(Long shipmentId);

    void updateStatus(Long shipmentId, Long statusId);

    void shareShipment(Long shipmentId);

    void cancelShipment(Long shipmentId);

    void deleteShipment(Long shipmentId);

    void showShipmentDetail(Shipment shipment);

    void selectShipment(Long shipmentId);

    void searchShipments(String keyword);
}
