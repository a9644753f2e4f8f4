/*
 * Records the tracking state of one shipment: the shipment and company ids, its status, where it
 * is now as an address and coordinates, the pickup and delivery addresses and dates, the assigned
 * driver, the route cities, and the create and edit times. It is a mutable record whose getters
 * return exactly what the setters stored, with no checks between fields.
 */
package com.alnotix.android.ycb.model;

import java.util.Date;

/**
 * Shipment tracking data model
 */
public class ShipTracking {

	private Long id;
	/**
	 * Shipment, driver and company are held as Long ids, not as objects. The company name sits
	 * beside the company id as a separate field, so the two can disagree if only one of them is
	 * updated.
	 */
	private Long shipment;
	private String name;
	/**
	 * Status uses ShipmentStatus. A code converted through ShipmentStatus.fromInt becomes null
	 * when it is unknown, so this field can be null.
	 */
	private ShipmentStatus status;
	private String currentAddress;
	/**
	 * Latitude and longitude are separate boxed Doubles, so either can be null on its own, and
	 * code reading a position should check both. Nothing here keeps currentAddress in step with
	 * these coordinates.
	 */
	private Double latitude;
	private Double longitude;
	private String pickupAddress;
	private Date pickupDate;
	private String deliveryAddress;
	private Date deliveryDate;
	private Long driver; // 司机
	private Long company; // 公司
	private String companyName;
	/**
	 * Start and end cities are integer codes, the same kind of value Offer uses for its route.
	 */
	private Integer startCity;
	private Integer endCity;
	private Date createDate; // 创建日期
	private Date editDate; // 修改日期

	/**
	 * @return ID
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return Shipment id
	 */
	public Long getShipment() {
		return shipment;
	}

	public void setShipment(Long shipment) {
		this.shipment = shipment;
	}

	/**
	 * @return Ship name
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return ShipmentStatus
	 */
	public ShipmentStatus getStatus() {
		return status;
	}

	public void setStatus(ShipmentStatus status) {
		this.status = status;
	}

	/**
	 * @return Current Address
	 */
	public String getCurrentAddress() {
		return currentAddress;
	}

	public void setCurrentAddress(String currentAddress) {
		this.currentAddress = currentAddress;
	}

	/**
	 * @return latitude
	 */
	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return longitude
	 */
	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return Pickup Address
	 */
	public String getPickupAddress() {
		return pickupAddress;
	}

	public void setPickupAddress(String pickupAddress) {
		this.pickupAddress = pickupAddress;
	}

	/**
	 * @return Pickup date
	 */
	public Date getPickupDate() {
		return pickupDate;
	}

	public void setPickupDate(Date pickupDate) {
		this.pickupDate = pickupDate;
	}

	/**
	 * @return Delivery Address
	 */
	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	/**
	 * @return Deliver date
	 */
	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	/**
	 * @return Driver Id
	 */
	public Long getDriver() {
		return driver;
	}

	public void setDriver(Long driver) {
		this.driver = driver;
	}

	/**
	 * @return Company Id
	 */
	public Long getCompany() {
		return company;
	}

	public void setCompany(Long company) {
		this.company = company;
	}

	/**
	 * @return Company name
	 */
	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * @return Start city
	 */
	public Integer getStartCity() {
		return startCity;
	}

	public void setStartCity(Integer startCity) {
		this.startCity = startCity;
	}

	/**
	 * @return End city
	 */
	public Integer getEndCity() {
		return endCity;
	}

	public void setEndCity(Integer endCity) {
		this.endCity = endCity;
	}

	/**
	 * @return Creat date
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * @return Edit date
	 */
	public Date getEditDate() {
		return editDate;
	}

	public void setEditDate(Date editDate) {
		this.editDate = editDate;
	}
}
