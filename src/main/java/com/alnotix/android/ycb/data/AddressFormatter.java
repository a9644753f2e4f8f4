/*
 * Turns numeric city and county ids into display names by looking them up in one injected
 * id-to-name map that every method reads. A city whose name is empty or equal to PLACEHOLDER_NAME
 * is treated as absent. The FullName methods join the city and county names, while the
 * CityOrCounty methods return one name and fall back to the county.
 */
package com.alnotix.android.ycb.data;

import android.text.TextUtils;

import com.alnotix.android.ycb.model.Shipment;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class AddressFormatter {
    /**
     * A city entry with exactly this name counts as having no usable city name, so only the county
     * name is used.
     */
    private static final String PLACEHOLDER_NAME = "直辖行政单位";

    /**
     * Holds both city and county ids and is set by field injection after construction, so it must
     * be injected before any method is called.
     */
    @Inject
    @Named("cities")
    protected Map<Integer, String> cities;

    @Inject
    public AddressFormatter() {

    }

    /**
     * 格式化市级行政区划和区县级行政区划地址
     */
    public String formatRegion(Integer city, Integer county) {
        // Example: if the city maps to "A" and the county to "B", the result is "AB"; if the city
        // maps to PLACEHOLDER_NAME, the result is just "B".
        String cityName = cities.get(city);
        if (TextUtils.isEmpty(cityName)) {
            cityName = "";
        }
        if ((PLACEHOLDER_NAME.equals(cityName))) {
            cityName = "";
        }
        // A county id of null or 0 or below, or an id missing from the map, adds nothing.
        if (county != null && county > 0 && cities.get(county) != null) {
            cityName += cities.get(county);
        }
        return cityName;
    }

    /**
     * Returns the end city's name, or the end county's name when the city's name is empty or the
     * placeholder; the result is null if the county id is not in the map either.
     */
    public String endCityOrCounty(Shipment shipment) {
        String endCity = cities.get(shipment.getEndCity());
        if (TextUtils.isEmpty(endCity) || (PLACEHOLDER_NAME.equals(endCity))) {
            endCity = cities.get(shipment.getEndCounty());
        }
        return endCity;
    }

    public String endFullName(Shipment shipment) {
        String endCity = cities.get(shipment.getEndCity());
        if (TextUtils.isEmpty(endCity) || (PLACEHOLDER_NAME.equals(endCity))) {
            endCity = "";
        }
        // Unlike formatRegion, any non-null county found in the map is appended, including 0.
        if (shipment.getEndCounty() != null && cities.get(shipment.getEndCounty()) != null) {
            endCity += cities.get(shipment.getEndCounty());
        }
        return endCity;
    }

    /**
     * Applies the same fallback as endCityOrCounty, but to the start city and start county.
     */
    public String startCityOrCounty(Shipment shipment) {
        String endCity = cities.get(shipment.getStartCity());
        if (TextUtils.isEmpty(endCity) || (PLACEHOLDER_NAME.equals(endCity))) {
            endCity = cities.get(shipment.getStartCounty());
        }
        return endCity;
    }

    /**
     * Follows the same joining rules as endFullName, applied to the start city and start county.
     */
    public String startFullName(Shipment shipment) {
        String endCity = cities.get(shipment.getStartCity());
        if (TextUtils.isEmpty(endCity) || (PLACEHOLDER_NAME.equals(endCity))) {
            endCity = "";
        }
        if (shipment.getStartCounty() != null && cities.get(shipment.getStartCounty()) != null) {
            endCity += cities.get(shipment.getStartCounty());
        }
        return endCity;
    }
}
