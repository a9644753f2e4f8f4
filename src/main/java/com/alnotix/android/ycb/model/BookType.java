package com.alnotix.android.ycb.model;

/**
 * How a shipment is listed: NODEFINED for a shipment open to bids, BOOK for one booked at a
 * fixed price.
 */
public enum BookType {
    NODEFINED(0),
    BOOK(1);

    private int value;

    BookType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static BookType fromInt(int i) {
        for (BookType b : BookType.values()) {
            if (b.getValue() == i) {
                return b;
            }
        }
        return null;
    }
}
