/*
 * Holds one business license record as a mutable bean whose getters and setters pass values
 * through without checks. Text fields carry names, identifiers and the license and certificate
 * numbers. Each field named as an image holds a Long rather than image bytes. A review status,
 * comments and review date record the result of checking the license, and the creation and edit
 * dates are plain Date values that the caller must set.
 */
package com.alnotix.android.ycb.model;

import java.util.Date;

public class BusinessLicense {
	private Long id;
	/**
	 * company is a bare Long rather than an object reference, so resolving it is left to callers.
	 */
	private Long company;
	private String license;
	/**
	 * cityCode is a boxed Integer and can be null, unlike the int cityCode in JiuyuanRate, so
	 * unboxing it without a check can throw NullPointerException.
	 */
	private Integer cityCode;
	private String name;
	private String legalName;
	private String legalId;
	private String operatorName;
	private String operatorId;
	/**
	 * Every image field is a Long, and a null one means that image has not been set on this
	 * object.
	 */
	private Long promiseImage;
	private Long licenseImage;
	private Long certificateImage;
	private String certificate;
	private Long legalFrontImage;
	private Long legalBackImage;
	private Long operatorFrontImage;
	private Long operatorBackImage;
	private Long vehicleLicenseImage;
	private Long truckFrontImage;
	/**
	 * xinyongUrl is a free-form string, and no format check is made when it is set.
	 */
	private String xinyongUrl;

	/**
	 * The review fields are set independently, so changing reviewStatus does not update reviewDate
	 * or reviewComments, and callers need to set those too if they should match.
	 */
	private LicenseReviewStatus reviewStatus;
	private String reviewComments;
	private Date reviewDate;
	private Date createDate;
	private Date editDate;

	public String getCertificate() {
		return certificate;
	}

	public Long getCertificateImage() {
		return certificateImage;
	}

	public Integer getCityCode() {
		return cityCode;
	}

	public Long getCompany() {
		return company;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Date getEditDate() {
		return editDate;
	}

	public Long getId() {
		return id;
	}

	public Long getLegalBackImage() {
		return legalBackImage;
	}

	public Long getLegalFrontImage() {
		return legalFrontImage;
	}

	public String getLegalId() {
		return legalId;
	}

	public String getLegalName() {
		return legalName;
	}

	public String getLicense() {
		return license;
	}

	public Long getLicenseImage() {
		return licenseImage;
	}

	public String getName() {
		return name;
	}

	public Long getOperatorBackImage() {
		return operatorBackImage;
	}

	public Long getOperatorFrontImage() {
		return operatorFrontImage;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public Long getPromiseImage() {
		return promiseImage;
	}

	public String getReviewComments() {
		return reviewComments;
	}

	public Date getReviewDate() {
		return reviewDate;
	}

	public LicenseReviewStatus getReviewStatus() {
		return reviewStatus;
	}

	public Long getTruckFrontImage() {
		return truckFrontImage;
	}

	public Long getVehicleLicenseImage() {
		return vehicleLicenseImage;
	}

	public String getXinyongUrl() {
		return xinyongUrl;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public void setCertificateImage(Long certificateImage) {
		this.certificateImage = certificateImage;
	}

	public void setCityCode(Integer cityCode) {
		this.cityCode = cityCode;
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

	public void setId(Long id) {
		this.id = id;
	}

	public void setLegalBackImage(Long legalBackImage) {
		this.legalBackImage = legalBackImage;
	}

	public void setLegalFrontImage(Long legalFrontImage) {
		this.legalFrontImage = legalFrontImage;
	}

	public void setLegalId(String legalId) {
		this.legalId = legalId;
	}

	public void setLegalName(String legalName) {
		this.legalName = legalName;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public void setLicenseImage(Long licenseImage) {
		this.licenseImage = licenseImage;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperatorBackImage(Long operatorBackImage) {
		this.operatorBackImage = operatorBackImage;
	}

	public void setOperatorFrontImage(Long operatorFrontImage) {
		this.operatorFrontImage = operatorFrontImage;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setPromiseImage(Long promiseImage) {
		this.promiseImage = promiseImage;
	}

	public void setReviewComments(String reviewComments) {
		this.reviewComments = reviewComments;
	}

	public void setReviewDate(Date reviewDate) {
		this.reviewDate = reviewDate;
	}

	/**
	 * Accepts null, which is what LicenseReviewStatus.fromInt returns for an unknown code such as
	 * 9.
	 */
	public void setReviewStatus(LicenseReviewStatus reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	public void setTruckFrontImage(Long truckFrontImage) {
		this.truckFrontImage = truckFrontImage;
	}

	public void setVehicleLicenseImage(Long vehicleLicenseImage) {
		this.vehicleLicenseImage = vehicleLicenseImage;
	}

	public void setXinyongUrl(String xinyongUrl) {
		this.xinyongUrl = xinyongUrl;
	}

}
