/*
 * Declares a three-level region picker where province, city and area ids can each be read, set and
 * observed, plus reset, load and clear operations.
 */
package com.alnotix.android.keyboard.widgets;

public interface RegionPicker {
	Integer getProvince();

	void setProvince(Integer provinceId);

	void setProvinceSelectedListener(VehicleSelectionListener provinceSelectedListener);

	Integer getCity();

	void setCity(Integer cityId);

	void setCitySelectedListener(VehicleSelectionListener citySelectedListener);

	Integer getArea();

	void setArea(Integer area);

	void setAreaSelectedListener(VehicleSelectionListener areaSelectedListener);

	void reset();

	void loadData();

	void clearSelection();
}
