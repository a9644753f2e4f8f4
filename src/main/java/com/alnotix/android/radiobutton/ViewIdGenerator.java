package com.alnotix.android.radiobutton;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
	private static final AtomicInteger nextId = new AtomicInteger(1);

	/**
	 * Generate a value suitable for use in {@link View#setId(int)} . This value will not collide with ID values generated at build time by aapt for R.id.
	 *
	 * @return a generated ID value
	 */
	@SuppressLint("NewApi")
	public static int generateId() {
		// View.generateViewId() is available from API level 17
		if (Build.VERSION.SDK_INT < 17) {
			// A compare-and-set loop, so that concurrent callers never receive the same id.
			for (;;) {
				final int result = nextId.get();
				// aapt-generated IDs have the high byte nonzero; clamp to the
				// range under that.
				int newValue = result + 1;
				// With 0x00FFFFFF as the maximum, ids stay below the resource-id range, and
				// wrapping to 1 skips 0 and NO_ID.
				if (newValue > 0x00FFFFFF) {
					newValue = 1; // Roll over to 1, not 0.
				}
				if (nextId.compareAndSet(result, newValue)) {
					return result;
				}
			}
		} else {
			return View.generateViewId();
		}
	}
}
