/*
 * Holds one address suggestion as strings: a name, raw, formatted and short address forms, a
 * region code and a location, with plain accessors and no checks.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;

/**
 * An address suggestion (input tip).
 */
public class Tip implements Serializable {

    private String name;
    private String address;
    /**
     * Kept as a String, so the code stays exactly as received, any leading zeros included, and no
     * numeric range is implied.
     */
    private String adcode;
    private String formattedAddress;
    private String simpleAddress;
    /**
     * One String; this class does not split or parse it into coordinates, so any parsing falls to
     * the caller.
     */
    private String location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getSimpleAddress() {
        return simpleAddress;
    }

    public void setSimpleAddress(String simpleAddress) {
        this.simpleAddress = simpleAddress;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
