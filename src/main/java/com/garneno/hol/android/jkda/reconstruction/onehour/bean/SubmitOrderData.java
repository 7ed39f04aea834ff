/*
 * Carries the reply to a submit-order request as a mutable bean. Every field except order is a
 * String, and order is a nested Order object. Each accessor pair reads or overwrites one field
 * with no checks or conversion. Nothing here parses the values, so fields such as totalAmount,
 * pending and shareFlag reach callers as raw text that callers must convert themselves.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.bean;

/**
 * 提交订单的 返回参数
 */
public class SubmitOrderData {
    private String key;
    private String orderId;
    private String pharmName;
    private String captcha;// 验证码
    private String uuid;
    /**
     * Unlike the BigDecimal amounts in Shipping, the total is a String here; a caller doing
     * arithmetic must parse it, and parsing fails on null or non-numeric text.
     */
    private String totalAmount;
    private String shareUrl;// 分享url
    private String pending; //待付款

    private String pharmacyAddress;

    /**
     * The only non-String field; it stays null when the response did not supply it, so callers
     * must check before reading from it.
     */
    private Order order;
    /**
     * A plain String, not a Shipping bean, so no delivery-point fields can be read through it.
     */
    private String shipping;
    private String contactMobie;
    private String stay;
    private String shareUrlOther;

    private String evaluate;
    /**
     * Held as text, so any flag test against it is a string comparison rather than a boolean
     * check.
     */
    private String shareFlag;

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getShareUrlOther() {
        return shareUrlOther;
    }

    public void setShareUrlOther(String shareUrlOther) {
        this.shareUrlOther = shareUrlOther;
    }

    public String getStay() {
        return stay;
    }

    public void setStay(String stay) {
        this.stay = stay;
    }

    public String getContactMobie() {
        return contactMobie;
    }

    public void setContactMobie(String contactMobie) {
        this.contactMobie = contactMobie;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public String getPharmacyAddress() {
        return pharmacyAddress;
    }

    public void setPharmacyAddress(String pharmacyAddress) {
        this.pharmacyAddress = pharmacyAddress;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPharmName() {
        return pharmName;
    }

    public void setPharmName(String pharmName) {
        this.pharmName = pharmName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
