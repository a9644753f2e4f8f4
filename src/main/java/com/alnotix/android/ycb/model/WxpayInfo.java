/*
 * Holds the strings needed to start a WeChat Pay payment for one order: app and partner ids, a
 * prepay id, a nonce, a timestamp, a package value and a signature. All are plain strings with no
 * checks or derivation here.
 */
package com.alnotix.android.ycb.model;

/**
 * WeChat Pay request parameters of an order.
 */
public class WxpayInfo {

    /**
     * Every field starts null; the class sets no defaults, so a caller must fill each one before
     * use.
     */
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Stored as a String rather than a number, so the value is passed on exactly as received, with
     * no parsing or reformatting.
     */
    private String timeStamp;
    private String pkg;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
