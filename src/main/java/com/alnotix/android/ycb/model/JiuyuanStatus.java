/*
 * Maps statuses to codes 0 to 5, and fromInt does a linear scan and returns null for any other
 * code.
 */
package com.alnotix.android.ycb.model;

/**
 * Enum for Jiuyuan status.
 * 
 */
public enum JiuyuanStatus {
	NODEFINED(0), NEW(1), ACCEPTED(2), CANCELED(3), COMPLETED(4), EXPIRED(5);

	private int value;

	private JiuyuanStatus(int value) {
		this.value = value;
	}

	public static JiuyuanStatus fromInt(int value) {
		for (JiuyuanStatus status : values()) {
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
