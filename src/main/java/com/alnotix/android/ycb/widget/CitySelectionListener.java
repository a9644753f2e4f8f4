/*
 * Callback that receives the current city selection encoded as one string.
 */
package com.alnotix.android.ycb.widget;

public interface CitySelectionListener {

    void onCitiesChanged(String str);

}
