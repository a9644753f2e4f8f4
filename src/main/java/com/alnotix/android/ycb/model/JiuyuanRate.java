/*
 * Holds per-type prices for one company in one city as two maps keyed by JiuyuanType, with Integer
 * values in start and Float values in rate.
 */
package com.alnotix.android.ycb.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Start prices and rates per Jiuyuan type for a company in a city.
 */
public class JiuyuanRate {

	private int cityCode;
	private long company;
	private Map<JiuyuanType, Integer> start = new HashMap<JiuyuanType, Integer>();
	private Map<JiuyuanType, Float> rate = new HashMap<JiuyuanType, Float>();

	public int getCityCode() {
		return cityCode;
	}

	public long getCompany() {
		return company;
	}

	/**
	 * Returns the live map, so callers that put entries change this object, and a type missing
	 * from the map gives null on get.
	 */
	public Map<JiuyuanType, Float> getRate() {
		return rate;
	}

	public Map<JiuyuanType, Integer> getStart() {
		return start;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public void setCompany(long company) {
		this.company = company;
	}

	public void setRate(Map<JiuyuanType, Float> rate) {
		this.rate = rate;
	}

	public void setStart(Map<JiuyuanType, Integer> start) {
		this.start = start;
	}

}
