package com.alnotix.android.ycb.model;

/**
 * WeChat Pay request of an order.
 */
public class WxpayReq {

}
