/*
 * Maps booking states to integer codes 0 to 5, and fromInt scans all constants and returns null
 * for any other code, such as 6.
 */
package com.alnotix.android.ycb.model;

public enum BookStatus {
	NODEFINED(0), NEW(1), EXPIRED(2), CANCELED(3), PAID(4), COMPLETED(5);

	private int value;

	private BookStatus(int value) {
		this.value = value;
	}

	public static BookStatus fromInt(int value) {
		for (BookStatus status : values()) {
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
