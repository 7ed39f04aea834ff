/*
 * Describes one shipping option, with its name, fee, free-shipping threshold, radius and time
 * range, as a Serializable value object with plain accessors and no checks.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * changing fields makes previously serialized copies unreadable.
 */
public class ListShipping implements Serializable{
    private int shippingId;     //发货方式标识

    private String shippingName;    //名称

    private String memo;            //描述

    /**
     * Both shippingPrice and requirement are whole ints, so a fractional amount cannot be stored
     * in them.
     */
    private int shippingPrice;      //配送费

    private int requirement;        //大于某金额免费

    private int shippingRadius;     //配送范围

    /**
     * Ordering key with no comment; nothing in this class sorts by it.
     */
    private int sort;

    /**
     * Nothing keeps shippingTimeMin at or below shippingTimeMax; each setter stores its value as
     * given.
     */
    private int shippingTimeMin;    //配送时间（最小）

    private int shippingTimeMax;    //配送时间（最大）

    /**
     * Free text, separate from memo, with no constraint.
     */
    private String goodsInfoMemo;

    public int getShippingId() {
        return shippingId;
    }

    public void setShippingId(int shippingId) {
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

    public int getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(int shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public int getRequirement() {
        return requirement;
    }

    public void setRequirement(int requirement) {
        this.requirement = requirement;
    }

    public int getShippingRadius() {
        return shippingRadius;
    }

    public void setShippingRadius(int shippingRadius) {
        this.shippingRadius = shippingRadius;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getShippingTimeMin() {
        return shippingTimeMin;
    }

    public void setShippingTimeMin(int shippingTimeMin) {
        this.shippingTimeMin = shippingTimeMin;
    }

    public int getShippingTimeMax() {
        return shippingTimeMax;
    }

    public void setShippingTimeMax(int shippingTimeMax) {
        this.shippingTimeMax = shippingTimeMax;
    }

    public String getGoodsInfoMemo() {
        return goodsInfoMemo;
    }

    public void setGoodsInfoMemo(String goodsInfoMemo) {
        this.goodsInfoMemo = goodsInfoMemo;
    }
}
