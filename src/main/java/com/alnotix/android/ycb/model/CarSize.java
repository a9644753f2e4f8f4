/*
 * Maps three car sizes to codes 1 to 3, and fromInt takes a boxed Integer, returning null for null
 * or for any code without a match.
 */
package com.alnotix.android.ycb.model;

public enum CarSize {
	STANDAND(1), SUV(2), LARGR(3);

	private int value;

	private CarSize(int value) {
		this.value = value;
	}

	public static CarSize fromInt(Integer value) {
		if(value != null) {
			for (CarSize type : values()) {
				if (type.getValue() == value) {
					return type;
				}
			}
		}
		return null;
	}

	public int getValue() {
		return value;
	}

}
