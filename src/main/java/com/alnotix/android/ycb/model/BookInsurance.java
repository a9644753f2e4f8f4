/*
 * Describes the insurance of one order: the order's id, the insured amount, the applicant's name,
 * the goods count and name, and a policy link string. All fields are nullable with plain
 * accessors.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;

/**
 * Insurance of an order.
 */
public class BookInsurance implements Serializable {

    /**
     * book is the order's Long id, not a Book object.
     */
    private Long book;
    /**
     * amount is a Float and may be null.
     */
    private Float amount;
    private String applicantName;
    private Integer goodsCount;
    private String goodsName;
    /**
     * policyUrl is a plain String, and no URL format is checked here.
     */
    private String policyUrl;

    public Long getBook() {
        return book;
    }

    public void setBook(Long book) {
        this.book = book;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public Integer getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }
}
