/*
 * Holds one shipment as a plain mutable record: an id, a name, pickup and delivery text, start and
 * end city codes, price, distance, notes, a status, company and carrier ids and a creation date.
 * All fields are read and written through setters and getters with no checks.
 */
package com.alnotix.android.ycb.model;

import java.util.Date;

/* Yczs Shipment data model */
public class YczsShipment {

    private Long id; // Shipment编号
    
    /**
     * listBy is a free String, not a flag or an enum, so whatever value is stored is returned
     * unchanged.
     */
    private String listBy; // 是否待响应
    
    /**
     * Unlike the other numeric fields, total is a primitive int that starts at 1. It is never
     * null, and a new object reports one even if no setter is called.
     */
    private int total = 1;
    
    private String name;
    private String pickup;
    private String delivery;
    private Integer start;
    private Integer end;
    
    private Float price; // 价格
    private Float distance; // 实际里程
    private String notes;
    
    /**
     * Status is a plain String here rather than a ShipmentStatus, so no code mapping or fromInt
     * check applies to it.
     */
    private String status;
    
    private Long company; // 公司id
    /**
     * carrier may be null, and getCarrier returns that null as is, so callers must check it.
     */
    private Long carrier; // carrier可能为空
    
    private Date created;

    public Long getCarrier() {
        return carrier;
    }

    public Long getCompany() {
        return company;
    }

    public Date getCreated() {
        return created;
    }

    public String getDelivery() {
        return delivery;
    }

    public Float getDistance() {
        return distance;
    }

    public Integer getEnd() {
        return end;
    }

    public Long getId() {
        return id;
    }

    public String getListBy() {
        return listBy;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getPickup() {
        return pickup;
    }

    public Float getPrice() {
        return price;
    }

    public Integer getStart() {
        return start;
    }

    public String getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setCarrier(Long carrier) {
        this.carrier = carrier;
    }

    public void setCompany(Long company) {
        this.company = company;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setListBy(String listBy) {
        this.listBy = listBy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
