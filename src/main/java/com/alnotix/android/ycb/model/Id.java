package com.alnotix.android.ycb.model;

/**
 * Id of a newly created record, as the server returns it.
 */
public class Id {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
