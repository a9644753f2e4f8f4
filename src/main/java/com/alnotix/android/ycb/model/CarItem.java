/*
 * Describes one car line of a shipment: a name and count, make, model and year codes, a value, and
 * four Boolean condition flags. toString() builds the list label from the name and the count.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;

/**
 * One car of a shipment.
 */
public class CarItem implements Serializable {

    private String name;
    private Integer num;
    /**
     * make and model are Integer codes, not names.
     */
    private Integer make;
    private Integer model;
    private Integer year;
    /**
     * value is an Integer here, unlike the Float amounts in orders and bids.
     */
    private Integer value;
    /**
     * The condition flags are Boolean objects, so each can be true, false or null. Unboxing a null
     * flag in a test such as if (getWorking()) throws NullPointerException.
     */
    private Boolean working;
    private Boolean convertible;
    private Boolean modified;
    private Boolean crashed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getMake() {
        return make;
    }

    public void setMake(Integer make) {
        this.make = make;
    }

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Boolean getWorking() {
        return working;
    }

    public void setWorking(Boolean working) {
        this.working = working;
    }

    public Boolean getConvertible() {
        return convertible;
    }

    public void setConvertible(Boolean convertible) {
        this.convertible = convertible;
    }

    public Boolean getModified() {
        return modified;
    }

    public void setModified(Boolean modified) {
        this.modified = modified;
    }

    public Boolean getCrashed() {
        return crashed;
    }

    public void setCrashed(Boolean crashed) {
        this.crashed = crashed;
    }

    /**
     * Row label in the car list: the name followed by the number of cars.
     */
    @Override
    public String toString() {
        // Example: name "Sedan" and num 2 give "Sedan x 2". With num null the name is returned as
        // it is. When num is set but name is null, the concatenation yields "null x 2".
        return num != null ? name + " x " + num : name;
    }
}
