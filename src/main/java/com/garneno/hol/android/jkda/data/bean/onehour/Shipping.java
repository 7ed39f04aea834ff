/*
 * Holds one delivery option as plain mutable state: identifiers, display text, a price and a
 * threshold amount as BigDecimal, two coordinate pairs, a service radius, time windows, two int
 * flags and a selection flag. Every accessor reads or writes one field with no checks, so object
 * fields stay null and the int and boolean fields stay 0 and false until set. Implementing
 * Serializable lets Java serialization write the object whole, since each field type is itself
 * serializable.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.math.BigDecimal;

public class Shipping implements Serializable{

    /**
     * Stored as text, like all four coordinate fields, so values must be parsed before any
     * arithmetic; this pair is set independently of xcoord and ycoord, and nothing keeps the two
     * pairs in step.
     */
    private String gdXcoord ;
    private String gdYcoord ;
    private String goodsInfoMemo;
    private String memo;
    private String pharmacyId;
    private String pharmacyShippingId;
    /**
     * BigDecimal keeps exact decimal amounts; compare with compareTo rather than equals, because
     * equals also compares scale, so 5.0 and 5.00 are unequal.
     */
    private BigDecimal requirement;
    /**
     * No range check; any int is accepted, and 0 is what an unset instance holds.
     */
    private int scopeFlag;
    private String shippingEndtime;
    private String shippingId;
    private String shippingName;
    private BigDecimal shippingPrice;
    private String shippingRadius;
    /**
     * Start and end are independent strings; nothing here checks their format or that start comes
     * before end.
     */
    private String shippingStarttime;
    private String shippingTimeMax;
    private String shippingTimeMin;
    private String xcoord ;
    private String ycoord ;
    private int isShipping ;
    /**
     * Under JavaBeans naming, isCheck() and setCheck() expose this as a property called check, not
     * isCheck.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public BigDecimal getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(BigDecimal shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public String getPharmacyShippingId() {
        return pharmacyShippingId;
    }

    public void setPharmacyShippingId(String pharmacyShippingId) {
        this.pharmacyShippingId = pharmacyShippingId;
    }

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public BigDecimal getRequirement() {
        return requirement;
    }

    public void setRequirement(BigDecimal requirement) {
        this.requirement = requirement;
    }

    public String getShippingRadius() {
        return shippingRadius;
    }

    public void setShippingRadius(String shippingRadius) {
        this.shippingRadius = shippingRadius;
    }

    public String getXcoord() {
        return xcoord;
    }

    public void setXcoord(String xcoord) {
        this.xcoord = xcoord;
    }

    public String getYcoord() {
        return ycoord;
    }

    public void setYcoord(String ycoord) {
        this.ycoord = ycoord;
    }

    public String getGdXcoord() {
        return gdXcoord;
    }

    public void setGdXcoord(String gdXcoord) {
        this.gdXcoord = gdXcoord;
    }

    public String getGdYcoord() {
        return gdYcoord;
    }

    public void setGdYcoord(String gdYcoord) {
        this.gdYcoord = gdYcoord;
    }

    public String getShippingStarttime() {
        return shippingStarttime;
    }

    public void setShippingStarttime(String shippingStarttime) {
        this.shippingStarttime = shippingStarttime;
    }

    public String getShippingEndtime() {
        return shippingEndtime;
    }

    public void setShippingEndtime(String shippingEndtime) {
        this.shippingEndtime = shippingEndtime;
    }

    public String getShippingTimeMin() {
        return shippingTimeMin;
    }

    public void setShippingTimeMin(String shippingTimeMin) {
        this.shippingTimeMin = shippingTimeMin;
    }

    public String getShippingTimeMax() {
        return shippingTimeMax;
    }

    public void setShippingTimeMax(String shippingTimeMax) {
        this.shippingTimeMax = shippingTimeMax;
    }

    /**
     * Returns the raw int; reading it as a yes or no is left to callers.
     */
    public int getIsShipping() {
        return isShipping;
    }

    public void setIsShipping(int isShipping) {
        this.isShipping = isShipping;
    }

    public int getScopeFlag() {
        return scopeFlag;
    }

    public void setScopeFlag(int scopeFlag) {
        this.scopeFlag = scopeFlag;
    }

    public String getGoodsInfoMemo() {
        return goodsInfoMemo;
    }

    public void setGoodsInfoMemo(String goodsInfoMemo) {
        this.goodsInfoMemo = goodsInfoMemo;
    }
}
