/*
 * Pairs a shipment's id with a free-text description of the request; both start null and are never
 * checked.
 */
package com.alnotix.android.ycb.model;

/**
 * A refund request for a shipment.
 */
public class Refund {

    private Long shipment;
    private String description;

    public Long getShipment() {
        return shipment;
    }

    public void setShipment(Long shipment) {
        this.shipment = shipment;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
