/*
 * Maps bid states to fixed integer codes, with 0 to 5 for lifecycle states and 11 to 16 for
 * decline reasons.
 */
package com.alnotix.android.ycb.model;

public enum BidStatus {
	NODEFINED(0), NEW(1), EXPIRED(2), CANCELED(3), MATCHED(4), COMPLETED(5), DECLINED_PRICE_TOO_HIGH(
			11), DECLINED_DATES_NOT_COMPATIBLE(12), DECLINED_INSUFFICIENT_FEEDBACK(
			13), DECLINED_ACCOUNT_SUSPENDED(14), DECLINED_ACCEPTED_ANOTHER(15), DECLINED_OTHER(
			16);

	private int value;

	private BidStatus(int value) {
		this.value = value;
	}

	public static BidStatus fromInt(int value) {
		// An unmatched code such as 7 returns null rather than throwing an exception.
		for (BidStatus status : values()) {
			if (status.getValue() == value) {
				return status;
			}
		}
		return null;
	}

	public int getValue() {
		return value;
	}
}
