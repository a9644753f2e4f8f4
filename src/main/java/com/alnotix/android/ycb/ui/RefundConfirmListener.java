/*
 * Positive-button handler of the refund dialog. It passes the stored refund id to the fragment's
 * confirmRefund, which approves it and reloads the list.
 */
package com.alnotix.android.ycb.ui;

import android.content.DialogInterface;

class RefundConfirmListener implements DialogInterface.OnClickListener {
    final RefundDialogSubscriber subscriber;

    RefundConfirmListener(RefundDialogSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        subscriber.fragment.confirmRefund(subscriber.refundId);
    }
}
