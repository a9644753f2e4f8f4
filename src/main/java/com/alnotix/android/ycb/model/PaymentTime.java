/*
 * Ties each point at which payment happens, from before pickup to after delivery, to an integer
 * code from 0 to 4.
 */
package com.alnotix.android.ycb.model;

/*
 * possible value:
 * NODEFINED (0)
 * BEFORE_PICKUP (1)
 * AT_PICKUP (2)
 * AT_DELIVERY (3)
 * AFTER_DELIVERY (4)
*/
public enum PaymentTime {
    NODEFINED(0),
    BEFORE_PICKUP(1),
    AT_PICKUP(2),
    AT_DELIVERY(3),
    AFTER_DELIVERY(4);
    
    private int value;

    PaymentTime(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Searches values() one by one: fromInt(2) gives AT_PICKUP, while any code outside 0 to 4
     * returns null.
     */
    public static PaymentTime fromInt(int i) {
        for (PaymentTime b : PaymentTime.values()) {
          if (b.getValue() == i) {
            return b;
          }
        }
        return null;
      }
    
}
