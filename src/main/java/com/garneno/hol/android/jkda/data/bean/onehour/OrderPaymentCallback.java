/*
 * Holds the six values shown for a paid order, each read and written through a plain getter and
 * setter with no checks.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * What the pay result screen shows of a paid order.
 */
public class OrderPaymentCallback implements Serializable {
    private String orderId;
    /**
     * The pharmacy is named pharmName here but pharmacyName in Order, so copying between the two
     * must map this field by hand.
     */
    private String pharmName;
    private String contactMobie;
    private String shipping;
    private String captcha;
    /**
     * Compare totals with compareTo rather than equals, since BigDecimal equals also checks scale:
     * 9.9 and 9.90 differ under equals.
     */
    private BigDecimal totalAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPharmName() {
        return pharmName;
    }

    public void setPharmName(String pharmName) {
        this.pharmName = pharmName;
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

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
