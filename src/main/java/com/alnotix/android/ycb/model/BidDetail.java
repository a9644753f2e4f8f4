/*
 * Carries one bid with its company data, route, pickup and delivery timing, vehicle and insurance
 * types, status and money amounts as plain properties. Every field is an object type, so any of
 * them can be null, and callers that unbox a number must check first. The class implements
 * Serializable, so an instance can be written whole with Java serialization. Any field type added
 * must itself be serializable, or writing fails with NotSerializableException.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A bid as listed to the shipper and the carrier: the fields of Bid plus the bidding company and the shipment name.
 */
public class BidDetail implements Serializable {

    /**
     * Long rather than long, so a missing id reads as null and not as 0.
     */
    private Long id;
    /**
     * The bidding company is held flat as id, name, review count, score and status, not as a
     * nested Company object.
     */
    private Long companyId;
    private String companyName;
    private Integer companyReviews;
    private Float companyScore;
    private CompanyStatus companyStatus;
    /**
     * Only the shipment's name is kept, and this class has no shipment id field.
     */
    private String shipmentName;
    /**
     * Route ends are Integer city and county codes, not names, and turning them into text is left
     * to callers.
     */
    private Integer startCity;
    private Integer startCounty;
    private Integer endCity;
    private Integer endCounty;
    /**
     * The bid amount is a Float and may be null.
     */
    private Float value;
    private String description;
    /**
     * Pickup timing is spread over a DateType, two dates and a day count. Nothing here ties them
     * together, so any mix of set and null values can occur.
     */
    private DateType pickupDateType;
    /**
     * A Date is mutable, and the getters return this same object, so a caller that changes it
     * changes the bid.
     */
    private Date pickupDate1;
    private Date pickupDate2;
    private Integer pickupDays;
    /**
     * Delivery timing has the same four-field shape as pickup and the same lack of checks between
     * the fields.
     */
    private DateType deliveryDateType;
    private Date deliveryDate1;
    private Date deliveryDate2;
    private Integer deliveryDays;
    /**
     * Transport, truck and insurance types are independent fields, and no combination is rejected
     * here.
     */
    private TransportType transportType;
    private TruckType truckType;
    private InsuranceType insuranceType;
    /**
     * The bid's own BidStatus, separate from companyStatus above.
     */
    private BidStatus status;
    private Date expireDate;
    /**
     * The deposit is a Float of its own, and nothing here derives it from value.
     */
    private Float deposit;
    private Date createDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Returns the boxed count, and unboxing it to int throws NullPointerException when it is null.
     */
    public Integer getCompanyReviews() {
        return companyReviews;
    }

    public void setCompanyReviews(Integer companyReviews) {
        this.companyReviews = companyReviews;
    }

    /**
     * The score may be null, so an arithmetic use that unboxes it needs a null check first.
     */
    public Float getCompanyScore() {
        return companyScore;
    }

    public void setCompanyScore(Float companyScore) {
        this.companyScore = companyScore;
    }

    public CompanyStatus getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(CompanyStatus companyStatus) {
        this.companyStatus = companyStatus;
    }

    public String getShipmentName() {
        return shipmentName;
    }

    public void setShipmentName(String shipmentName) {
        this.shipmentName = shipmentName;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DateType getPickupDateType() {
        return pickupDateType;
    }

    public void setPickupDateType(DateType pickupDateType) {
        this.pickupDateType = pickupDateType;
    }

    public Date getPickupDate1() {
        return pickupDate1;
    }

    public void setPickupDate1(Date pickupDate1) {
        this.pickupDate1 = pickupDate1;
    }

    public Date getPickupDate2() {
        return pickupDate2;
    }

    public void setPickupDate2(Date pickupDate2) {
        this.pickupDate2 = pickupDate2;
    }

    public Integer getPickupDays() {
        return pickupDays;
    }

    public void setPickupDays(Integer pickupDays) {
        this.pickupDays = pickupDays;
    }

    public DateType getDeliveryDateType() {
        return deliveryDateType;
    }

    public void setDeliveryDateType(DateType deliveryDateType) {
        this.deliveryDateType = deliveryDateType;
    }

    public Date getDeliveryDate1() {
        return deliveryDate1;
    }

    public void setDeliveryDate1(Date deliveryDate1) {
        this.deliveryDate1 = deliveryDate1;
    }

    public Date getDeliveryDate2() {
        return deliveryDate2;
    }

    public void setDeliveryDate2(Date deliveryDate2) {
        this.deliveryDate2 = deliveryDate2;
    }

    public Integer getDeliveryDays() {
        return deliveryDays;
    }

    public void setDeliveryDays(Integer deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    public TransportType getTransportType() {
        return transportType;
    }

    public void setTransportType(TransportType transportType) {
        this.transportType = transportType;
    }

    public TruckType getTruckType() {
        return truckType;
    }

    public void setTruckType(TruckType truckType) {
        this.truckType = truckType;
    }

    public InsuranceType getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(InsuranceType insuranceType) {
        this.insuranceType = insuranceType;
    }

    public BidStatus getStatus() {
        return status;
    }

    /**
     * The setter stores any status, null included, without checking it.
     */
    public void setStatus(BidStatus status) {
        this.status = status;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Float getDeposit() {
        return deposit;
    }

    public void setDeposit(Float deposit) {
        this.deposit = deposit;
    }

    /**
     * Returns the stored Date object itself, not a copy.
     */
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
