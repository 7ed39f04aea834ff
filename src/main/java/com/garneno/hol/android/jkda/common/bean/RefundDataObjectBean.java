/*
 * Serializable pair of an order number and its refund status code, with plain accessors.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Refund of an order: orderStatus 1 refunding, 2 refunded, 3 refused.
 */
public class RefundDataObjectBean implements Serializable {
    private String ordersNum;
    /**
     * As an int this defaults to 0 until set, and 0 is not one of the listed status values.
     */
    private int orderStatus;

    public String getOrdersNum() {
        return ordersNum;
    }

    public void setOrdersNum(String ordersNum) {
        this.ordersNum = ordersNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

}
