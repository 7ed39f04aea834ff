/*
 * Collects the values of a submitted order as plain strings plus one nested Order object, with
 * getters and setters that each touch one field and validate nothing. Unlike Shipping it does not
 * implement Serializable, and shipping here is a String rather than a Shipping instance. Fields
 * never set stay null.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

public class SubmitOrderData {

    private String captcha;//string 50 验证码
    private String uuid;//string 50 验证码的uuid,用于校验验证码
    /**
     * Held as text, unlike the BigDecimal prices in Shipping, so any sum or comparison needs
     * parsing first; new BigDecimal(text) throws NumberFormatException on malformed input.
     */
    private String totalAmount;
    private String shareUrl;
    private String orderId;
    private String key;
    private String pharmName;
    private String pending;
    private String pharmacyAddress;
    /**
     * The only non-String field; getOrder returns the stored reference itself, so changes made
     * through it show up in this object.
     */
    private Order order;
    private String shipping;
    /**
     * Name kept as spelled; renaming the field or its accessors changes the property name seen by
     * anything that maps by name.
     */
    private String contactMobie;
    private String stay;
    /**
     * Stored separately from shareUrl; setting one leaves the other untouched.
     */
    private String shareUrlOther;
    private String evaluate;
    /**
     * Flag held as a String, so comparisons need equals, not ==.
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
