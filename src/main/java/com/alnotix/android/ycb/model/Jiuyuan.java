/*
 * Holds one tow order as nullable properties: owner ids, name, type and status, a city code, a
 * nested Contact, start and end addresses with location strings and adcodes, distance, target
 * price, a fapiao flag, two dates, an order number and an increases count. Nothing here validates
 * or links the fields, and it only stores and returns them. Serializable writes the nested Contact
 * along, and any field type added must also be serializable.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A roadside assistance (tow) order.
 */
public class Jiuyuan implements Serializable {

    private Long id;
    /**
     * company and listBy are Long ids, not objects.
     */
    private Long company;
    private Long listBy;
    private String name;
    private JiuyuanType type;
    private JiuyuanStatus status;
    private Integer cityCode;
    /**
     * The contact is nested as a Contact object, which is Serializable.
     */
    private Contact contact;
    private Integer series;
    /**
     * Each end of the trip is kept three ways: an address string, a location string and an Integer
     * adcode. Nothing keeps them consistent with each other.
     */
    private String startAddress;
    private String endAddress;
    private String startLocation;
    private String endLocation;
    private Integer startAdcode;
    private Integer endAdcode;
    /**
     * distance and targetPrice are Floats, and no unit or range is checked in this class.
     */
    private Float distance;
    private Float targetPrice;
    /**
     * fapiao is a Boolean object that can be true, false or null, and unboxing null throws
     * NullPointerException.
     */
    private Boolean fapiao;
    private Date expireDate;
    private Date createDate;
    /**
     * orderNo is a String, separate from the numeric id above.
     */
    private String orderNo;
    /**
     * increases is an Integer and stays null, not 0, until it is set.
     */
    private Integer increases;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompany() {
        return company;
    }

    public void setCompany(Long company) {
        this.company = company;
    }

    public Long getListBy() {
        return listBy;
    }

    public void setListBy(Long listBy) {
        this.listBy = listBy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JiuyuanType getType() {
        return type;
    }

    public void setType(JiuyuanType type) {
        this.type = type;
    }

    public JiuyuanStatus getStatus() {
        return status;
    }

    public void setStatus(JiuyuanStatus status) {
        this.status = status;
    }

    public Integer getCityCode() {
        return cityCode;
    }

    public void setCityCode(Integer cityCode) {
        this.cityCode = cityCode;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public Integer getSeries() {
        return series;
    }

    public void setSeries(Integer series) {
        this.series = series;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public Integer getStartAdcode() {
        return startAdcode;
    }

    public void setStartAdcode(Integer startAdcode) {
        this.startAdcode = startAdcode;
    }

    public Integer getEndAdcode() {
        return endAdcode;
    }

    public void setEndAdcode(Integer endAdcode) {
        this.endAdcode = endAdcode;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Float getTargetPrice() {
        return targetPrice;
    }

    public void setTargetPrice(Float targetPrice) {
        this.targetPrice = targetPrice;
    }

    public Boolean getFapiao() {
        return fapiao;
    }

    public void setFapiao(Boolean fapiao) {
        this.fapiao = fapiao;
    }

    /**
     * Returns the stored Date object itself, so a change made by a caller shows in this order.
     */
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getIncreases() {
        return increases;
    }

    /**
     * The setter stores any value, null or negative included, without checking it.
     */
    public void setIncreases(Integer increases) {
        this.increases = increases;
    }
}
