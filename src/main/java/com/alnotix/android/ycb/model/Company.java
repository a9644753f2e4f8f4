/*
 * Holds a company profile: id, name, license and description, a certificate id, city and street
 * address strings, a nested Contact, a set of image ids, a status, a score and a review count.
 * Because of Serializable, the nested Contact and the image set are written along with the
 * company, so both must be serializable objects at runtime.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;
import java.util.Set;

/**
 * A carrier or dealer company.
 */
public class Company implements Serializable {

    private Long id;
    private String name;
    private String license;
    private String description;
    /**
     * certificate is a Long id, not the certificate itself.
     */
    private Long certificate;
    private String addressCity;
    private String addressLine;
    /**
     * The contact is nested as a Contact object, unlike Book, which keeps the contact name and
     * phone as strings.
     */
    private Contact contact;
    /**
     * images holds Long ids only, and as a Set it keeps each id at most once.
     */
    private Set<Long> images;
    private CompanyStatus status;
    /**
     * score is a Float and reviews an Integer, and either can be null.
     */
    private Float score;
    private Integer reviews;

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

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getCertificate() {
        return certificate;
    }

    public void setCertificate(Long certificate) {
        this.certificate = certificate;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    /**
     * Returns the stored Set itself, so a change made by a caller shows in this company.
     */
    public Set<Long> getImages() {
        return images;
    }

    /**
     * Stores the given Set without copying it, so the caller and this company share it.
     */
    public void setImages(Set<Long> images) {
        this.images = images;
    }

    public CompanyStatus getStatus() {
        return status;
    }

    public void setStatus(CompanyStatus status) {
        this.status = status;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Integer getReviews() {
        return reviews;
    }

    public void setReviews(Integer reviews) {
        this.reviews = reviews;
    }
}
