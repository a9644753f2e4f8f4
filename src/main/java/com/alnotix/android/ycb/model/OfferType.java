package com.alnotix.android.ycb.model;

/**
 * Kind of an offer: free truck or rail capacity of a carrier, or cars of a shipper. The name is
 * used in request paths, the code in fragment arguments and toString gives the label.
 */
public enum OfferType {
    NODEFINED(0, ""),
    TRUCK(1, "板车"),
    RAIL(2, "火车"),
    SHIPPER(3, "车源");

    private int value;
    private String label;

    OfferType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public static OfferType fromInt(int i) {
        for (OfferType b : OfferType.values()) {
            if (b.getValue() == i) {
                return b;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return label;
    }
}
