/*
 * The SDK reads these fields when it builds an order. Nothing here checks them, so empty or zero
 * values pass through unchanged.
 */
package com.ys.sdk.base.model;

/**
 * 支付信息，由游戏方填写
 */
public class PaymentInfo {
    private String orderId;//游戏订单号
    /**
     * PayTest expects 6.0 to reach vivo as orderAmount 600 and 0.29 as 29. The conversion to fen
     * happens where the vivo order is built.
     */
    private double amount;//金额，单位：元
    private String productName;//商品名
    private String productDesc;//商品描述
    private String extension;//透传字段
    /**
     * Required for a payment: PayTest checks role_id and roleLevel, which are taken from this
     * role.
     */
    private RoleInfo roleInfo;//支付的角色

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
