/*
 * Callbacks that hand a CityRate back for updating or for selection.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.model.CityRate;

public interface CityRateListener {

    void updateCityRate(CityRate cityRate);

    void selectCityRate(CityRate cityRate);

}
