/*
 * Finishes a bid status change that waited for an automatic login: on success it sends the saved
 * status for the listener's bid through the fragment, and on failure it opens the login screen.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.model.BidStatus;

class BidStatusCallback implements AccountService.LoginCallback {

    final RejectChoiceListener listener;
    final BidStatus status;

    BidStatusCallback(RejectChoiceListener listener, BidStatus status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void onLoginFinished(boolean success) {
        if (success) {
            listener.fragment.updateBidStatus(listener.bidId, status);
        } else {
            Intent intent = new Intent(listener.fragment.getActivity(), LoginActivity.class);
            listener.fragment.startActivity(intent);
        }
    }
}
