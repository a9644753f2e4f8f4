/*
 * Carries the same offer data as Offer, plus the issuing company's id, name, score, review count,
 * status and a Long named companyCert, so one object holds an offer together with its company. It
 * is a plain mutable record with paired getters and setters. Nothing links these fields to an
 * Offer or to any company object, so keeping them consistent falls to whoever fills them in.
 */
package com.alnotix.android.ycb.model;

import java.util.Date;

/* 
 * Offer Detail data model
*/ 

public class OfferDetail {

    private Long id;
    private OfferType type;
    private OfferStatus status;
    private Integer startCity;
    private Integer endCity;
    private Integer number;
    private Float price;
    private TruckType truckType;
    /**
     * The company is kept as an id under companyId, while Offer uses a field named company, so
     * code copying between the two classes has to map that name by hand.
     */
    private Long companyId;
    private String companyName;
    /**
     * Score is a Float and the review count an Integer, and either may be null. Nothing here ties
     * the score to the count or limits its range.
     */
    private Float companyScore;
    private Integer companyReviews;
    private CompanyStatus companyStatus;
    private Long companyCert;
    private Date createDate;
    private Date editDate; 
    /**
     * All three dates are java.util.Date objects, which are mutable. The getters hand out the
     * stored instance itself, so changing a returned date also changes this object.
     */
    private Date expireDate;
    
    public Long getCompanyCert() {
        return companyCert;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Integer getCompanyReviews() {
        return companyReviews;
    }

    public Float getCompanyScore() {
        return companyScore;
    }

    public CompanyStatus getCompanyStatus() {
        return companyStatus;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Date getEditDate() {
        return editDate;
    }

    public Integer getEndCity() {
        return endCity;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public Long getId() {
        return id;
    }

    public Integer getNumber() {
        return number;
    }

    public Float getPrice() {
        return price;
    }

    public Integer getStartCity() {
        return startCity;
    }

    public OfferStatus getStatus() {
        return status;
    }

    public TruckType getTruckType() {
        return truckType;
    }

    public OfferType getType() {
        return type;
    }

    public void setCompanyCert(Long companyCert) {
        this.companyCert = companyCert;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyReviews(Integer companyReviews) {
        this.companyReviews = companyReviews;
    }

    public void setCompanyScore(Float companyScore) {
        this.companyScore = companyScore;
    }

    public void setCompanyStatus(CompanyStatus companyStatus) {
        this.companyStatus = companyStatus;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setEditDate(Date editDate) {
        this.editDate = editDate;
    }

    public void setEndCity(Integer endCity) {
        this.endCity = endCity;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setStartCity(Integer startCity) {
        this.startCity = startCity;
    }

    public void setStatus(OfferStatus status) {
        this.status = status;
    }

    public void setTruckType(TruckType truckType) {
        this.truckType = truckType;
    }

    public void setType(OfferType type) {
        this.type = type;
    }
    
}
