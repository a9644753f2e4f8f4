package com.alnotix.android.radiobutton;

import android.view.View;
import android.widget.Checkable;

/**
 * An object that manages a boolean value and implements the Checkable interface. Checkables support visual indicators that are matched with some boolean
 * state information.
 */
public interface PresetCheckable extends Checkable {
	public interface OnCheckChangeListener {
		void onChecked(final View child, boolean checked);
	}

	void addCheckListener(final OnCheckChangeListener listener);

	void removeCheckListener(final OnCheckChangeListener listener);
}
