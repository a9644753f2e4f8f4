/*
 * Maps company states to codes 0 to 5, and fromInt scans every constant and returns null for any
 * other code.
 */
package com.alnotix.android.ycb.model;

public enum CompanyStatus {
	NODEFINED(0), NEW(1), PUBLISHED(2), SUSPENDED(3), OBSERVING(4), VERIFIED(5);

	private int value;

	private CompanyStatus(int value) {
		this.value = value;
	}

	public static CompanyStatus fromInt(int value) {
		for (CompanyStatus status : values()) {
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
