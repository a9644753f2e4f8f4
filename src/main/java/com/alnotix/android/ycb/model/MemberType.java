/*
 * Lists five member kinds with no codes, so their ordinals follow declaration order.
 */
package com.alnotix.android.ycb.model;

public enum MemberType {
	Shipper, Carrier, Broker, Driver, Company
}
