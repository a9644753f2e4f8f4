/*
 * Maps insurance options to codes 0 to 4, and toString builds each Chinese label from the shared
 * static amounts.
 */
package com.alnotix.android.ycb.model;

public enum InsuranceType {
	NODEFINED(0), BASIC(1), FULL(2), STANDALONE_BASIC(3), STANDALONE_FULL(4);

	private int value;
	/**
	 * These are public and static, so a change made anywhere shows up in every later toString call
	 * on any constant.
	 */
	public static Integer minInsurance = 10;
	public static int shipmentValue = 0;

	private InsuranceType(int value) {
		this.value = value;
	}

	public static InsuranceType fromInt(int value) {
		for (InsuranceType type : values()) {
			if (type.getValue() == value) {
				return type;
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

	@Override
	public String toString() {
		String s = "";
		switch (this) {
		case NODEFINED:
			s = "不含轿车运输险";
			break;
		case BASIC:
			s = "包含" + minInsurance + "万运输险";
			break;
		case FULL:
			// When shipmentValue is 0 or less the label leaves out the amount, and when it is 5
			// the label includes 5.
			if (shipmentValue > 0)
				s = "包含" + shipmentValue + "万全额运输险";
			else
				s = "包含全额运输险";
			break;
		case STANDALONE_BASIC:
			s = "包含单独" + minInsurance + "万运输险";
			break;
		case STANDALONE_FULL:
			if (shipmentValue > 0)
				s = "包含单独" + shipmentValue + "万全额运输险";
			else
				s = "包含单独全额运输险";
			break;
		}
		return s;
	}
}
