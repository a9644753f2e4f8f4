/*
 * Maps each offer status to a fixed integer code from 0 to 5, and maps codes back to statuses.
 */
package com.alnotix.android.ycb.model;

/*
 * possible value:
 * NODEFINED (0)
 * NEW (1)
 * EXPIRED (2)
 * CANCELED (3)
 * REPLACED (4)
 * CONFIRMED (5)
 */
public enum OfferStatus {
    NODEFINED(0),
    NEW(1),
    EXPIRED(2),
    CANCELED(3),
    REPLACED(4),
    CONFIRMED(5);
    
    private int value;

    OfferStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    
    /**
     * Scans values() in declaration order and returns the first code match; an unknown code such
     * as 6 yields null, not NODEFINED.
     */
    public static OfferStatus fromInt(int i) {
        for (OfferStatus b : OfferStatus.values()) {
          if (b.getValue() == i) {
            return b;
          }
        }
        return null;
      }
}
