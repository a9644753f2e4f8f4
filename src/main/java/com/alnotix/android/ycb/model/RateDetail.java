/*
 * Holds one company's quote as a Serializable bean: the company's id, name, review count, score
 * and status, plus a deposit, a value and an integer type. All fields are nullable wrappers with
 * plain accessors and no checks, so null means not supplied.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;

/**
 * A carrier company's quote for a route.
 */
public class RateDetail implements Serializable {

    private Long companyId;
    private String companyName;
    /**
     * Review count and score are separate values; nothing here derives the score from the reviews.
     */
    private Integer companyReviews;
    private Float companyScore;
    private CompanyStatus companyStatus;
    /**
     * The amounts are Float, which holds about seven significant digits, so large sums may be
     * rounded.
     */
    private Float deposit;
    private Float value;
    /**
     * A raw Integer rather than an enum, so any code received is stored as is, with no mapping or
     * range check.
     */
    private Integer type;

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

    public Integer getCompanyReviews() {
        return companyReviews;
    }

    public void setCompanyReviews(Integer companyReviews) {
        this.companyReviews = companyReviews;
    }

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

    public Float getDeposit() {
        return deposit;
    }

    public void setDeposit(Float deposit) {
        this.deposit = deposit;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
