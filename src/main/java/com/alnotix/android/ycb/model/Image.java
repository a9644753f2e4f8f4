/*
 * Holds only the Long id of an uploaded image, which is null when absent.
 */
package com.alnotix.android.ycb.model;

/**
 * An uploaded image.
 */
public class Image {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
