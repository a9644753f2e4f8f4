/*
 * Pairs a name and a phone string. It implements Serializable so it can be written as part of a
 * Company or a Jiuyuan.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;

/**
 * Name and phone number of a contact person.
 */
public class Contact implements Serializable {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
