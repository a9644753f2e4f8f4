/*
 * Maps date-constraint kinds to codes 0 to 7, each with a label read from Android string
 * resources. The labels are looked up through YcbApplication.getInstance() when the enum class is
 * first initialised, so the application instance must exist by then. A later change of device
 * language does not refresh the labels.
 */
package com.alnotix.android.ycb.model;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;

public enum DateType {
	NODEFINED(0, YcbApplication.getInstance().getBaseContext()
			.getString(R.string.date_type_nodefined)), FREE(
			1,
			YcbApplication.getInstance().getBaseContext()
					.getString(R.string.date_type_free)), ON(
			2,
			YcbApplication.getInstance().getBaseContext()
					.getString(R.string.date_type_on)), BEFORE(
			3,
			YcbApplication.getInstance().getBaseContext()
					.getString(R.string.date_type_before)), AFTER(
			4,
			YcbApplication.getInstance().getBaseContext()
					.getString(R.string.date_type_after)), BETWEEN(
			5,
			YcbApplication.getInstance().getBaseContext()
					.getString(R.string.date_type_between)), DAYS_OF_BOOKING(
			6,
			YcbApplication.getInstance().getBaseContext()
					.getString(R.string.date_type_days_of_booking)), DAYS_OF_PICKUP(
			7, YcbApplication.getInstance().getBaseContext()
					.getString(R.string.date_type_days_pickup)), ;

	private int value;
	private String name;

	private DateType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public static DateType fromInt(int value) {
		for (DateType type : values()) {
			if (type.getValue() == value) {
				return type;
			}
		}
		return null;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Changes the code on the shared constant for the whole process, which changes what fromInt
	 * matches from then on.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return name;
	}

}
