/*
 * Callback receiving the chosen item's id and display name.
 */
package com.alnotix.android.keyboard.widgets;

public interface VehicleSelectionListener {
	void onSelected(Integer id, String value);
}
