/*
 * Maps license review stages to codes 0 to 5, from NEW through review to REVIEWED or REJECTED, and
 * fromInt returns null for any other code.
 */
package com.alnotix.android.ycb.model;

/**
 * Review status of a business license.
 * 
 */
public enum LicenseReviewStatus {
	NODEFINED(0), NEW(1), WAITING_FOR_REVIEW(2), IN_REVIEW(3), REVIEWED(4), REJECTED(
			5);

	private int value;

	private LicenseReviewStatus(int value) {
		this.value = value;
	}

	public static LicenseReviewStatus fromInt(int value) {
		for (LicenseReviewStatus status : values()) {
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
