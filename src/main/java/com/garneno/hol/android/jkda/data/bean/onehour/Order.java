/*
 * Carries the fields of an order returned after submitting one: its id, pharmacy, contact number,
 * shipping, captcha and total, each with a plain getter and setter.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The order an order submit created.
 */
public class Order implements Serializable {
    private String orderId;
    private String pharmacyName;
    /**
     * The name contactmobie is all lower case, unlike contactMobie elsewhere in this package, so
     * any mapping that matches properties by exact name treats them as different keys.
     */
    private String contactmobie;
    private String shipping;
    private String captcha;
    /**
     * totalAmount has no default and stays null until it is set.
     */
    private BigDecimal totalAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public String getContactmobie() {
        return contactmobie;
    }

    public void setContactmobie(String contactmobie) {
        this.contactmobie = contactmobie;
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
