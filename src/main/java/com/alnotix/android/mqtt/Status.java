package com.alnotix.android.mqtt;

/**
 * Status enum for communicating between activity and mqtt service.
 */
public enum Status {
	OK, // Operation completed successfully.
	ERROR, // Operation failed.
	/**
	 * Placeholder value for when there is no result yet.
	 */
	NO_RESULT; // Holder value.
}
