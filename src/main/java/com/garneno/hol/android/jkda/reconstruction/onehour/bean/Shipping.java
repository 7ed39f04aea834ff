/*
 * Holds one delivery point's data as a plain mutable bean. The fields cover price and requirement
 * amounts as BigDecimal; the point's ids, name, radius, two coordinate pairs and time strings as
 * text; two int flags; a promotion note; and a check state. Every getter returns its field as
 * stored, and every setter overwrites it with no checks or conversion. The class implements
 * Serializable, so Java serialization can write its instances, which works because every field
 * type (BigDecimal, String, int, boolean) is itself serializable.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @category 快递点
 */
public class Shipping implements Serializable {
    /**
     * Kept as BigDecimal so the amount keeps its exact decimal digits; it stays null until set, so
     * any caller doing arithmetic on it must handle null first.
     */
    private BigDecimal shippingPrice;
    private String pharmacyShippingId;
    private String pharmacyId;
    private String shippingId;//配送点id
    private String shippingName;//配送点名称
    private String memo;//描述
    /**
     * Also a BigDecimal amount and also null until set; nothing in this class relates it to
     * shippingPrice.
     */
    private BigDecimal requirement;
    /**
     * Stored as raw text; nothing here parses it, so a caller comparing distances must convert it
     * and handle null or non-numeric values.
     */
    private String shippingRadius;//配送半径
    /**
     * The plain pair and the gd pair are separate fields; neither is computed from the other here,
     * so whichever pair a caller reads is the one it gets, unchanged.
     */
    private String xcoord;//经度
    private String ycoord;//纬度
    private String gdXcoord;// 高德地图 经度
    private String gdYcoord; //高德地图 纬度
    /**
     * The four time fields are plain strings with no format enforced, so any time comparison
     * depends on how callers parse them.
     */
    private String shippingStarttime;//配送开始时间
    private String shippingEndtime;//配送结束时间
    private String shippingTimeMin;//最小配送所需时间
    private String shippingTimeMax;//最大配送所需时间
    /**
     * Both int flags read as 0 when never set, the Java default for an int field.
     */
    private int isShipping; //是否在配送范围外
    private int scopeFlag;//是否属于此药店的配送点

    private String goodsInfoMemo; // 促销描述

    /**
     * Not part of the delivery data; it defaults to false and only holds a checked state set
     * through setCheck.
     */
    private boolean isCheck;

    /**
     * Because the field is named isCheck, the accessor pair is isCheck()/setCheck(), so
     * JavaBeans-style tools see a boolean property named check.
     */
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
