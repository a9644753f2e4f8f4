/*
 * Checked exception type with no fields, constructors or message of its own.
 */
package com.alnotix.android.ycb.data;

public class ApiException extends Exception {
}
