/*
 * Maps insurance progress states to codes 0 to 3. fromInt returns null for any other code, and
 * setValue changes a constant's code for the whole process.
 */
package com.alnotix.android.ycb.model;

public enum InsuranceStatus {
	NODEFINED(0), APPLIED(1), UPLOADED(2), NOINSURE(3);

	private int value;

	private InsuranceStatus(int value) {
		this.value = value;
	}

	public static InsuranceStatus fromInt(int value) {
		for (InsuranceStatus status : values()) {
			if (status.getValue() == value) {
				return status;
			}
		}
		return null;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
