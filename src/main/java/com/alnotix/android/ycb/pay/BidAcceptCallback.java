package com.alnotix.android.ycb.pay;

/**
 * Callback notifying the activity of the payment result.
 * 
 */
public interface BidAcceptCallback {

	/**
	 * Called only when the result status equals "9000".
	 */
	void onPaySuccess(BidResult bidResult);

	/**
	 * Also called while status "8000" awaits confirmation.
	 */
	void onPayFailure(BidResult bidResult);
}
