/*
 * Holds three primitive counters, so an object that has not been set reads as zero paid, zero
 * refunded and a surcharge of 0.0 rather than null.
 */
package com.alnotix.android.ycb.model;

public class CompanyStat {
	private int paid;
	private int refunded;
	private float surcharge;

	public int getPaid() {
		return paid;
	}

	public int getRefunded() {
		return refunded;
	}

	public float getSurcharge() {
		return surcharge;
	}

	public void setPaid(int paid) {
		this.paid = paid;
	}

	public void setRefunded(int refunded) {
		this.refunded = refunded;
	}

	public void setSurcharge(float surcharge) {
		this.surcharge = surcharge;
	}

}
