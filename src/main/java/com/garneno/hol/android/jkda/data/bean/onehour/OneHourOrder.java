/*
 * Holds one one-hour delivery order as plain data: who receives it and where, what it costs, which
 * pharmacy fills it, and its medicines as OneHourOrderItem values in list. Every field is read and
 * written only through its getter and setter pair, with no checks or derived values, so callers
 * get back exactly what was stored. Java serialization of an order also writes its item list,
 * which works only when the list's runtime class and every item serialize too.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * An order of the one-hour drug delivery; payment 0 online, 1 cash on delivery.
 */
public class OneHourOrder implements Serializable {
    private String orderId;
    /**
     * status has no meaning attached in this class, and an order that never had it set reads 0.
     */
    private int status;
    /**
     * Left unset, payment is 0, which the class comment reads as online payment, so a missing
     * value cannot be told apart from an online order.
     */
    private int payment;
    private String shipName;
    private String province;
    private String city;
    private String country;
    private String shipaddress;
    private int itemnum;
    /**
     * finalAmount and totalAmount are BigDecimal, so compare them with compareTo, because equals
     * also weighs scale: 5.0 and 5.00 are unequal under equals but compareTo returns 0.
     */
    private BigDecimal finalAmount;
    private BigDecimal totalAmount;
    /**
     * costFreight is a boxed Double and may be null, and unboxing it in arithmetic then throws
     * NullPointerException; pmtAmount below is primitive and reads 0.0 when unset. Adding either
     * to the BigDecimal totals needs a conversion such as BigDecimal.valueOf.
     */
    private Double costFreight;
    private double pmtAmount;
    private String captcha;
    private String pharmacyName;
    private String shipping;
    private String createtime;
    private String contactMobie;
    private String pharmShortName;
    /**
     * setList stores the given reference without copying, so later changes to that list show up in
     * this order, and null stays null.
     */
    private List<OneHourOrderItem> list;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getShipaddress() {
        return shipaddress;
    }

    public void setShipaddress(String shipaddress) {
        this.shipaddress = shipaddress;
    }

    public int getItemnum() {
        return itemnum;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }

    public BigDecimal getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(BigDecimal finalAmount) {
        this.finalAmount = finalAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getCostFreight() {
        return costFreight;
    }

    public void setCostFreight(Double costFreight) {
        this.costFreight = costFreight;
    }

    public double getPmtAmount() {
        return pmtAmount;
    }

    public void setPmtAmount(double pmtAmount) {
        this.pmtAmount = pmtAmount;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getContactMobie() {
        return contactMobie;
    }

    public void setContactMobie(String contactMobie) {
        this.contactMobie = contactMobie;
    }

    public String getPharmShortName() {
        return pharmShortName;
    }

    public void setPharmShortName(String pharmShortName) {
        this.pharmShortName = pharmShortName;
    }

    public List<OneHourOrderItem> getList() {
        return list;
    }

    public void setList(List<OneHourOrderItem> list) {
        this.list = list;
    }
}
