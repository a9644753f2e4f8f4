/*
 * Order actions keyed by order id; updateNote also passes a note string.
 */
package com.alnotix.android.ycb.widget;

public interface OrderActionHandler {
    void reject(Long orderId);
    void accept(Long orderId);
    void confirm(Long orderId);
    void cancel(Long orderId);
    void updateNote(Long orderId, String note);
}
