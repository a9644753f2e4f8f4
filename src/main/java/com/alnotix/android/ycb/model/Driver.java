/*
 * Holds a driver's profile: id, name, plate number, phone, rating and review text, a verified
 * flag, the set of JiuyuanType values, a member id and a type string. toString() builds the list
 * label from the name and the plate.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;
import java.util.Set;

/**
 * A driver of a carrier company (trailer or tow driver).
 */
public class Driver implements Serializable {

    private Long id;
    private String name;
    private String carNumber;
    private String contactPhone;
    /**
     * rating is a Float and may be null.
     */
    private Float rating;
    private String reviewComments;
    /**
     * verified is a Boolean object, so null is possible, and unboxing it throws
     * NullPointerException.
     */
    private Boolean verified;
    /**
     * As a Set it holds each JiuyuanType at most once.
     */
    private Set<JiuyuanType> jiuyuanTypes;
    /**
     * member is a Long id, not an object.
     */
    private Long member;
    /**
     * type is a free String, so no fixed set of values is enforced here.
     */
    private String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public String getReviewComments() {
        return reviewComments;
    }

    public void setReviewComments(String reviewComments) {
        this.reviewComments = reviewComments;
    }

    public Boolean getVerified() {
        return verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    /**
     * Returns the stored Set itself without copying it.
     */
    public Set<JiuyuanType> getJiuyuanTypes() {
        return jiuyuanTypes;
    }

    public void setJiuyuanTypes(Set<JiuyuanType> jiuyuanTypes) {
        this.jiuyuanTypes = jiuyuanTypes;
    }

    public Long getMember() {
        return member;
    }

    public void setMember(Long member) {
        this.member = member;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Row label in the driver list: the name followed by the plate number.
     */
    @Override
    public String toString() {
        // Example: name "A" and carNumber "B7" give "A B7". With carNumber null only the name is
        // returned.
        return carNumber != null ? name + " " + carNumber : name;
    }
}
