/*
 * Holds one public, mutable string that is set from the constructor argument.
 */
package com.alnotix.android.ycb.entity;

public class TextValue {
    public String value;

    public TextValue(String text) {
        this.value = text;
    }
}
