/*
 * Holds one bid as a plain mutable bean in which every field is a boxed or reference type that
 * starts as null, and each getter returns the stored value as it is. Route ends are integer city
 * and county codes. Pickup and delivery each pair a DateType with two dates and a day count.
 * Status, transport, truck and insurance choices use model enums. Only the start city and start
 * county setters filter their input; every other setter stores its argument unchanged, including
 * null.
 */
package com.alnotix.android.ycb.model;

import java.util.Date;

public class Bid {
	/**
	 * Boxed identifiers that stay null until a caller sets them, so any caller that unboxes them
	 * must check for null first.
	 */
	private Long id;
	private Long bidBy;
	private Long bidOn;
	private Integer startCity;
	private Integer startCounty;
	private Integer endCity;
	private Integer endCounty;
	private Float value;
	private String description;
	/**
	 * The pickup schedule is spread over four fields that are set separately, and nothing in this
	 * class ties the date type to which dates or the day count are filled in.
	 */
	private DateType pickupDateType;
	private Date pickupDate1;
	private Date pickupDate2;
	private Integer pickupDays;
	private DateType deliveryDateType;
	private Date deliveryDate1;
	private Date deliveryDate2;
	private Integer deliveryDays;
	private TransportType transportType;
	private TruckType truckType;
	/**
	 * The insurance flag and insuranceType are independent, so setting one does not change the
	 * other.
	 */
	private Boolean insurance;
	private InsuranceType insuranceType;
	/**
	 * BidStatus.fromInt returns null for an unknown code, so a status built from a raw number can
	 * be null here.
	 */
	private BidStatus status;
	private Date expireDate;
	private Float deposit;
	private Date createDate;
	private Date editDate;

	public Long getBidBy() {
		return bidBy;
	}

	public Long getBidOn() {
		return bidOn;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Date getDeliveryDate1() {
		return deliveryDate1;
	}

	public Date getDeliveryDate2() {
		return deliveryDate2;
	}

	public DateType getDeliveryDateType() {
		return deliveryDateType;
	}

	public Integer getDeliveryDays() {
		return deliveryDays;
	}

	public Float getDeposit() {
		return deposit;
	}

	public String getDescription() {
		return description;
	}

	public Date getEditDate() {
		return editDate;
	}

	public Integer getEndCity() {
		return endCity;
	}

	public Integer getEndCounty() {
		return endCounty;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public Long getId() {
		return id;
	}

	public Boolean getInsurance() {
		return insurance;
	}

	public InsuranceType getInsuranceType() {
		return insuranceType;
	}

	public Date getPickupDate1() {
		return pickupDate1;
	}

	public Date getPickupDate2() {
		return pickupDate2;
	}

	public DateType getPickupDateType() {
		return pickupDateType;
	}

	public Integer getPickupDays() {
		return pickupDays;
	}

	public Integer getStartCity() {
		return startCity;
	}

	public Integer getStartCounty() {
		return startCounty;
	}

	public BidStatus getStatus() {
		return status;
	}

	public TransportType getTransportType() {
		return transportType;
	}

	public TruckType getTruckType() {
		return truckType;
	}

	public Float getValue() {
		return value;
	}

	public void setBidBy(Long bidBy) {
		this.bidBy = bidBy;
	}

	public void setBidOn(Long bidOn) {
		this.bidOn = bidOn;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDeliveryDate1(Date deliveryDate1) {
		this.deliveryDate1 = deliveryDate1;
	}

	public void setDeliveryDate2(Date deliveryDate2) {
		this.deliveryDate2 = deliveryDate2;
	}

	public void setDeliveryDateType(DateType deliveryDateType) {
		this.deliveryDateType = deliveryDateType;
	}

	public void setDeliveryDays(Integer deliveryDays) {
		this.deliveryDays = deliveryDays;
	}

	public void setDeposit(Float deposit) {
		this.deposit = deposit;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEditDate(Date editDate) {
		this.editDate = editDate;
	}

	/**
	 * End city and county are stored as given, so zero or negative codes stay as they are, unlike
	 * the start fields.
	 */
	public void setEndCity(Integer endCity) {
		this.endCity = endCity;
	}

	public void setEndCounty(Integer endCounty) {
		this.endCounty = endCounty;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInsurance(Boolean insurance) {
		this.insurance = insurance;
	}

	public void setInsuranceType(InsuranceType insuranceType) {
		this.insuranceType = insuranceType;
	}

	public void setPickupDate1(Date pickupDate1) {
		this.pickupDate1 = pickupDate1;
	}

	public void setPickupDate2(Date pickupDate2) {
		this.pickupDate2 = pickupDate2;
	}

	public void setPickupDateType(DateType pickupDateType) {
		this.pickupDateType = pickupDateType;
	}

	public void setPickupDays(Integer pickupDays) {
		this.pickupDays = pickupDays;
	}

	public void setStartCity(Integer startCity) {
		// Only positive codes are kept, and null, zero and negative input all clear the field, so
		// setStartCity(0) makes getStartCity() return null rather than 0.
		if (startCity != null && startCity > 0) {
			this.startCity = startCity;
		} else {
			this.startCity = null;
		}
	}

	public void setStartCounty(Integer startCounty) {
		// Follows the same rule as setStartCity: setStartCounty(-5) and setStartCounty(null) both
		// leave startCounty null, while 12 is stored as 12.
		if (startCounty != null && startCounty > 0) {
			this.startCounty = startCounty;
		} else {
			this.startCounty = null;
		}
	}

	public void setStatus(BidStatus status) {
		this.status = status;
	}

	public void setTransportType(TransportType transportType) {
		this.transportType = transportType;
	}

	public void setTruckType(TruckType truckType) {
		this.truckType = truckType;
	}

	public void setValue(Float value) {
		this.value = value;
	}
}
