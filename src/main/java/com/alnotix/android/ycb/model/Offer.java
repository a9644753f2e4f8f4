/*
 * Holds one offer as a plain mutable record: a type, a status, a route given as start and end city
 * codes, a count, a price, a truck type and three timestamps. Every field is a boxed or reference
 * type, so null can mark a value that was never set. The class does no validation or conversion,
 * and each getter returns exactly what its setter stored.
 */
package com.alnotix.android.ycb.model;

import java.util.Date;

/* 
 * Offer List data model
*/ 

public class Offer {

    private Long id;
    private Long company;
    /**
     * Type, status and truck type are stored as enum constants. Turning integer codes into these
     * constants happens outside this class, for example through the fromInt methods of OfferStatus
     * or TruckType, and it yields null for an unknown code, so these fields can be null.
     */
    private OfferType type;
    private OfferStatus status;
    private Integer startCity;
    private Integer endCity;
    private Integer number;
    private Float price;
    private TruckType truckType;
    private Date createDate;
    private Date editDate; 
    private Date expireDate;
    
    public Long getCompany() {
        return company;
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

    public void setCompany(Long company) {
        this.company = company;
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
