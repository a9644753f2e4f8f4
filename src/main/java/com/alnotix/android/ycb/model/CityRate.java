/*
 * Pairs a start and end city code with a Float rate, all nullable. Unlike most classes in this
 * package, it does not implement Serializable, so it cannot be written with Java serialization as
 * it is.
 */
package com.alnotix.android.ycb.model;

/**
 * The rate a carrier asks between two cities.
 */
public class CityRate {

    private Integer startCity;
    private Integer endCity;
    private Float rate;

    public Integer getStartCity() {
        return startCity;
    }

    public void setStartCity(Integer startCity) {
        this.startCity = startCity;
    }

    public Integer getEndCity() {
        return endCity;
    }

    public void setEndCity(Integer endCity) {
        this.endCity = endCity;
    }

    public Float getRate() {
        return rate;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }
}
