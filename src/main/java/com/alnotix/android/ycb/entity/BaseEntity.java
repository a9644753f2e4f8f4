/*
 * Empty base class with only a public no-argument constructor and no state.
 */
package com.alnotix.android.ycb.entity;

public class BaseEntity {
    public BaseEntity() {
    }
}
