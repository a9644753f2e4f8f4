/*
 * Holds one member account as a plain mutable bean: name and contact fields, a password, a type,
 * the company's id, name and status, an avatar, a coupon amount and a verify code. Every field is
 * a nullable wrapper or reference, so an unset value reads as null rather than zero or false. The
 * class is Serializable, and clone gives a copy whose fields can be set without touching the
 * original.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;

/**
 * Account of a user of the app, with the company it belongs to.
 */
public class Member implements Serializable, Cloneable {

    /**
     * Null until assigned; callers must null-check it before unboxing to a long.
     */
    private Long id;
    private String name;
    private String email;
    private String phoneNumber;
    private String password;
    private MemberType type;
    private Long companyId;
    private String companyName;
    private CompanyStatus companyStatus;
    private String avatar;
    /**
     * A Float wrapper, so null (not supplied) stays distinct from a coupon of 0.
     */
    private Float coupon;
    private String verifyCode;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public MemberType getType() {
        return type;
    }

    public void setType(MemberType type) {
        this.type = type;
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

    public CompanyStatus getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(CompanyStatus companyStatus) {
        this.companyStatus = companyStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Float getCoupon() {
        return coupon;
    }

    public void setCoupon(Float coupon) {
        this.coupon = coupon;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Shallow copy, so a changed copy can be sent while this one stays as it is.
     */
    @Override
    public Member clone() {
        try {
            // super.clone copies each field reference as it is; the setters only reassign
            // references, so setting a field on the copy leaves this instance unchanged.
            return (Member) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable, so the checked exception is
            // wrapped instead of being declared on clone.
            throw new AssertionError(e);
        }
    }
}
