/*
 * Holds one shipment listing as a Serializable bean: who listed it, its status, start and end
 * places as city and county codes, addresses and date kinds, prices and counts, car details and
 * flags, a list of car items, payment and bid data, and any feedback. Each member is a nullable
 * reference with a plain getter and setter, and nothing here checks values or keeps related fields
 * in step. Mutable members such as the Dates and the item list pass in and out by reference, so
 * callers share them with the shipment. Serializing a shipment also serializes each nested object
 * that is set.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A shipment (one or more cars) listed by a shipper.
 */
public class Shipment implements Serializable {

    /**
     * Null until the shipment has an id; unboxing it while null throws NullPointerException.
     */
    private Long id;
    private String name;
    private String description;
    /**
     * An id, held beside listByName as display text; setting one does not update the other.
     */
    private Long listBy;
    private String listByName;
    private BookType listType;
    private ShipmentStatus status;
    /**
     * Start and end places are stored as integer codes at city and county level, and this class
     * neither checks nor resolves them to names.
     */
    private Integer startCity;
    private Integer startCounty;
    private Integer endCity;
    private Integer endCounty;
    /**
     * Free-text addresses, kept apart from the place codes above; nothing checks that the two
     * agree.
     */
    private String pickupAddress;
    private String deliveryAddress;
    private DateType pickupDateType;
    private DateType deliveryDateType;
    /**
     * java.util.Date is mutable, and the getter and setter pass the same object through, so
     * changing a returned Date changes this shipment too.
     */
    private Date expireDate;
    private Date createDate;
    /**
     * A Float wrapper, so null (no target price) stays distinct from 0.
     */
    private Float targetPrice;
    /**
     * Two independent Integers; nothing here derives one from the other.
     */
    private Integer total;
    private Integer value;
    /**
     * Contact, the CarItem list and Feedback are not transient, so each one that is set must
     * itself be Serializable, or serializing the shipment fails.
     */
    private Contact contact;
    /**
     * Make, model and year are plain Integer codes with no range check here.
     */
    private Integer make;
    private Integer model;
    private Integer year;
    /**
     * Boolean wrappers, so each flag can be true, false or null for not set; unboxing a null one
     * into a boolean throws NullPointerException.
     */
    private Boolean working;
    private Boolean convertible;
    private Boolean modified;
    private Boolean tow;
    /**
     * Stored and returned by reference, so a caller that changes the list changes this shipment.
     * It may be null rather than empty when not set.
     */
    private List<CarItem> items;
    private Boolean paid;
    /**
     * Set as a value of its own; it is not counted from other fields here.
     */
    private Integer bidNumber;
    private String carStatus;
    /**
     * Null until feedback has been set.
     */
    private Feedback feedback;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getListBy() {
        return listBy;
    }

    public void setListBy(Long listBy) {
        this.listBy = listBy;
    }

    public String getListByName() {
        return listByName;
    }

    public void setListByName(String listByName) {
        this.listByName = listByName;
    }

    public BookType getListType() {
        return listType;
    }

    public void setListType(BookType listType) {
        this.listType = listType;
    }

    public ShipmentStatus getStatus() {
        return status;
    }

    public void setStatus(ShipmentStatus status) {
        this.status = status;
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

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public DateType getPickupDateType() {
        return pickupDateType;
    }

    public void setPickupDateType(DateType pickupDateType) {
        this.pickupDateType = pickupDateType;
    }

    public DateType getDeliveryDateType() {
        return deliveryDateType;
    }

    public void setDeliveryDateType(DateType deliveryDateType) {
        this.deliveryDateType = deliveryDateType;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Float getTargetPrice() {
        return targetPrice;
    }

    public void setTargetPrice(Float targetPrice) {
        this.targetPrice = targetPrice;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public Integer getMake() {
        return make;
    }

    public void setMake(Integer make) {
        this.make = make;
    }

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Boolean getWorking() {
        return working;
    }

    public void setWorking(Boolean working) {
        this.working = working;
    }

    public Boolean getConvertible() {
        return convertible;
    }

    public void setConvertible(Boolean convertible) {
        this.convertible = convertible;
    }

    public Boolean getModified() {
        return modified;
    }

    public void setModified(Boolean modified) {
        this.modified = modified;
    }

    public Boolean getTow() {
        return tow;
    }

    public void setTow(Boolean tow) {
        this.tow = tow;
    }

    public List<CarItem> getItems() {
        return items;
    }

    public void setItems(List<CarItem> items) {
        this.items = items;
    }

    public Boolean getPaid() {
        return paid;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public Integer getBidNumber() {
        return bidNumber;
    }

    public void setBidNumber(Integer bidNumber) {
        this.bidNumber = bidNumber;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }
}
