package com.alnotix.android.ycb.model;

import java.io.Serializable;

/**
 * Class represents a Car Series.
 */
public class Series implements Serializable {

	/**
	 * Ids and dimensions are boxed and may be null; units are not fixed here.
	 */
	private Integer id;
	private String name;
	/**
	 * Kept as a separate integer from id; the two are not interchangeable.
	 */
	private Integer autohome;
	private Integer brand;
	private String makeName;
	private String brandName;
	private Integer make;
	private Integer weight;
	private Integer width;
	private Integer height;
	private Integer length;
	private Integer total;
	/**
	 * The referenced CarSize is an enum type, unlike the raw dimension integers above it.
	 */
	private CarSize size;
	/**
	 * A Boolean that may be null, so checking it directly in an if statement can throw
	 * NullPointerException.
	 */
	private Boolean custom;
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the autohome
	 */
	public Integer getAutohome() {
		return autohome;
	}
	/**
	 * @return the brand
	 */
	public Integer getBrand() {
		return brand;
	}
	/**
	 * @return the makeName
	 */
	public String getMakeName() {
		return makeName;
	}
	/**
	 * @return the brandName
	 */
	public String getBrandName() {
		return brandName;
	}
	/**
	 * @return the make
	 */
	public Integer getMake() {
		return make;
	}
	/**
	 * @return the weight
	 */
	public Integer getWeight() {
		return weight;
	}
	/**
	 * @return the width
	 */
	public Integer getWidth() {
		return width;
	}
	/**
	 * @return the height
	 */
	public Integer getHeight() {
		return height;
	}
	/**
	 * @return the length
	 */
	public Integer getLength() {
		return length;
	}
	/**
	 * @return the total
	 */
	public Integer getTotal() {
		return total;
	}
	/**
	 * @return the size
	 */
	public CarSize getSize() {
		return size;
	}
	/**
	 * @return the custom
	 */
	public Boolean getCustom() {
		return custom;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param autohome the autohome to set
	 */
	public void setAutohome(Integer autohome) {
		this.autohome = autohome;
	}
	/**
	 * @param brand the brand to set
	 */
	public void setBrand(Integer brand) {
		this.brand = brand;
	}
	/**
	 * @param makeName the makeName to set
	 */
	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}
	/**
	 * @param brandName the brandName to set
	 */
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	/**
	 * @param make the make to set
	 */
	public void setMake(Integer make) {
		this.make = make;
	}
	/**
	 * @param weight the weight to set
	 */
	public void setWeight(Integer weight) {
		this.weight = weight;
	}
	/**
	 * @param width the width to set
	 */
	public void setWidth(Integer width) {
		this.width = width;
	}
	/**
	 * @param height the height to set
	 */
	public void setHeight(Integer height) {
		this.height = height;
	}
	/**
	 * @param length the length to set
	 */
	public void setLength(Integer length) {
		this.length = length;
	}
	/**
	 * @param total the total to set
	 */
	public void setTotal(Integer total) {
		this.total = total;
	}
	/**
	 * @param size the size to set
	 */
	public void setSize(CarSize size) {
		this.size = size;
	}
	/**
	 * @param custom the custom to set
	 */
	public void setCustom(Boolean custom) {
		this.custom = custom;
	}
	
	
	
	/**
	 * Returns the bare name, which may be null.
	 */
	@Override
	public String toString() {
		return name;
	}

}
