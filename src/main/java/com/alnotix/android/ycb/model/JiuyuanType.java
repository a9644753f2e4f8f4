/*
 * Maps types to codes 0 to 7 and gives each one a display name chosen by its code.
 */
package com.alnotix.android.ycb.model;

/**
 * Enum for Jiuyuan types.
 * 
 */
public enum JiuyuanType {
	NODEFINED(0), SHIP(1), TOW(2), BATTERY(3), TIRE(4), GAS(5), LOCKOUT(
			6), QUICK_FIX(7);

	private int value;

	private JiuyuanType(int value) {
		this.value = value;
	}

	public static JiuyuanType fromInt(int value) {
		for (JiuyuanType type : values()) {
			if (type.getValue() == value) {
				return type;
			}
		}
		return null;
	}

	public String getName() {
		String name = "";
		// Switches on the stored code rather than the constant, so NODEFINED, QUICK_FIX with code
		// 7, and any code changed by setValue all fall to the default and give an empty string.
		switch (value) {
		case 1:
			name = "小板拖车";
			break;
		case 2:
			name = "拖车服务";
			break;
		case 3:
			name = "电瓶搭电";
			break;
		case 4:
			name = "换胎服务";
			break;
		case 5:
			name = "应急送油";
			break;
		case 6:
			name = "开锁服务";
			break;
		default:
			name = "";
			break;
		}
		return name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
