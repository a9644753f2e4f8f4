/*
 * Declares a make-and-series picker whose ids can be read, set and observed through listeners.
 */
package com.alnotix.android.keyboard.widgets;

public interface VehiclePicker {
	Integer getMake();

	Integer getSeries();

	void setMake(Integer make);

	void setMakeSelectedListener(VehicleSelectionListener listener);

	void setSeries(Integer series);

	void setSeriesSelectedListener(VehicleSelectionListener listener);
}
