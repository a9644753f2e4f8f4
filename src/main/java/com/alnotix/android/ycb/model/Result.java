package com.alnotix.android.ycb.model;

/**
 * A single value answer of the server (a number or a text, such as a city code, a bid total or a URL).
 */
public class Result {

    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
