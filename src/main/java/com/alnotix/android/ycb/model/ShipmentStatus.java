package com.alnotix.android.ycb.model;

/**
 * possible value:
 * 
 * NODEFINED (0) NEW (1) EXPIRED (2) CANCELED (3) MATCHED (4) COMPLETED (5) BOOKED (6)
 * BOOK_COMPLETED (7) DISPATCHED (8) PICKED_UP (9) DELIVERED (10)
 * REFUND_CARRIER_REVIEW (11) REFUND_IN_REVIEW (12) REFUNDED (13) INVALID (14)
 * BOOK_BIDED (15) BOOK (91) PADDING_PAYMENT (99)
 */
public enum ShipmentStatus {
    /**
     * Codes are not contiguous: 16 to 90 and 92 to 98 are unused, and fromInt returns null for
     * them.
     */
    NODEFINED(0),
    NEW(1),
    EXPIRED(2),
    CANCELED(3),
    MATCHED(4),
    COMPLETED(5),
    BOOKED(6),
    BOOK_COMPLETED(7),
    DISPATCHED(8),
    PICKED_UP(9),
    DELIVERED(10),
    REFUND_CARRIER_REVIEW(11),
    REFUND_IN_REVIEW(12),
	REFUNDED(13),
	INVALID(14),
	BOOK_BIDED(15),
	BOOK(91),
    PADDING_PAYMENT(99);

    private int value;

    ShipmentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    
    /**
     * Linear search on the code; not the same as ordinal(), because BOOK is 91 and PADDING_PAYMENT
     * is 99.
     */
    public static ShipmentStatus fromInt(int i) {
        for (ShipmentStatus b : ShipmentStatus.values()) {
          if (b.getValue() == i) {
            return b;
          }
        }
        return null;
      }

}
