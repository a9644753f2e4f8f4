/*
 * Handles the OK button of the reject reason dialog. It maps the checked row to a declined status
 * and applies it to one bid. If a member is signed in, the status is sent at once. Otherwise an
 * automatic login runs first and a BidStatusCallback sends the same status once the login
 * succeeds.
 */
package com.alnotix.android.ycb.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alnotix.android.ycb.model.BidStatus;

class RejectChoiceListener implements DialogInterface.OnClickListener {

    final ShipmentBidFragment fragment;
    final Long bidId;

    RejectChoiceListener(ShipmentBidFragment fragment, Long bidId) {
        this.fragment = fragment;
        this.bidId = bidId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any position outside 0 to 3 keeps this default, including -1 when no row is checked; for
        // example, row 4 gives DECLINED_OTHER.
        BidStatus status = BidStatus.DECLINED_OTHER;

        int choice = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        switch (choice) {
            case 0:
                status = BidStatus.DECLINED_PRICE_TOO_HIGH;
                break;
            case 1:
                status = BidStatus.DECLINED_DATES_NOT_COMPATIBLE;
                break;
            case 2:
                status = BidStatus.DECLINED_INSUFFICIENT_FEEDBACK;
                break;
            case 3:
                status = BidStatus.DECLINED_ACCEPTED_ANOTHER;
                break;
        }
        // A final copy is needed so that both branches below, including the deferred callback, use
        // one fixed value.
        final BidStatus finalStatus = status;

        if (fragment.sessionManager.getMember() != null) {
            fragment.updateBidStatus(bidId, finalStatus);
        } else {
            // not logged in yet: log in automatically, then update the status
            fragment.sessionManager.autoLogin(new BidStatusCallback(this, finalStatus));
        }
    }
}
