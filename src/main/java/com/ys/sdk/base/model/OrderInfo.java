/*
 * Pairs an order number with the channel's extra payment data, which is kept as an unparsed JSON
 * string.
 */
package com.ys.sdk.base.model;

/**
 * 订单信息
 */
public class OrderInfo {
    private String orderId;//订单号
    private String extInfo;//渠道支付需要的扩展信息，json

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
