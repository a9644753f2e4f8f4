/*
 * Holds one order as nullable properties: links to the bid, company and shipment, shipment name
 * and status, contact, insurance, route codes, money amounts and two dates. Related records appear
 * only as Long ids, not nested objects, so callers must look them up separately. Serializable lets
 * the whole order be written with Java serialization, and every field type must stay serializable
 * for that to work.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;
import java.util.Date;

/**
 * An order: a shipment booked with a carrier company.
 */
public class Book implements Serializable {

    private Long id;
    /**
     * bid, company and shipment are Long ids despite their object-like names, and null means the
     * link is absent.
     */
    private Long bid;
    private Long company;
    private Long shipment;
    private String shipmentName;
    /**
     * The shipment's status is stored on the order itself, next to its name.
     */
    private ShipmentStatus shipmentStatus;
    /**
     * The contact is held as two strings here, not as a Contact object.
     */
    private String contactName;
    private String contactPhone;
    /**
     * Insurance is described by status, type and fee, and no insurance record is nested.
     */
    private InsuranceStatus insuranceStatus;
    private InsuranceType insuranceType;
    private Float insuranceFee;
    /**
     * Route ends are Integer city and county codes.
     */
    private Integer startCity;
    private Integer startCounty;
    private Integer endCity;
    private Integer endCounty;
    /**
     * value, deposit and coupon are separate Float amounts. This class computes no total from
     * them, so any sum is left to callers, who must handle nulls.
     */
    private Float value;
    private Float deposit;
    private Float coupon;
    /**
     * appointment and createDate are mutable Date objects, and the getters return them without
     * copying.
     */
    private Date appointment;
    private Date createDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBid() {
        return bid;
    }

    public void setBid(Long bid) {
        this.bid = bid;
    }

    public Long getCompany() {
        return company;
    }

    public void setCompany(Long company) {
        this.company = company;
    }

    public Long getShipment() {
        return shipment;
    }

    public void setShipment(Long shipment) {
        this.shipment = shipment;
    }

    public String getShipmentName() {
        return shipmentName;
    }

    public void setShipmentName(String shipmentName) {
        this.shipmentName = shipmentName;
    }

    /**
     * May return null when no status was set.
     */
    public ShipmentStatus getShipmentStatus() {
        return shipmentStatus;
    }

    public void setShipmentStatus(ShipmentStatus shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public InsuranceStatus getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(InsuranceStatus insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public InsuranceType getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(InsuranceType insuranceType) {
        this.insuranceType = insuranceType;
    }

    public Float getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(Float insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public Integer getStartCity() {
        return startCity;
    }

    public void setStartCity(Integer startCity) {
        this.startCity = startCity;
    }

    public Integer getStartCounty() {
        return startCounty;
    }

    public void setStartCounty(Integer startCounty) {
        this.startCounty = startCounty;
    }

    public Integer getEndCity() {
        return endCity;
    }

    public void setEndCity(Integer endCity) {
        this.endCity = endCity;
    }

    public Integer getEndCounty() {
        return endCounty;
    }

    public void setEndCounty(Integer endCounty) {
        this.endCounty = endCounty;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public Float getDeposit() {
        return deposit;
    }

    public void setDeposit(Float deposit) {
        this.deposit = deposit;
    }

    public Float getCoupon() {
        return coupon;
    }

    public void setCoupon(Float coupon) {
        this.coupon = coupon;
    }

    /**
     * Returns the stored Date object itself, so a change made by a caller shows in this order.
     */
    public Date getAppointment() {
        return appointment;
    }

    public void setAppointment(Date appointment) {
        this.appointment = appointment;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
