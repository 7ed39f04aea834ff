package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * The order created for a health-management package; orderNo opens its order detail.
 */
public class PackageOrderInfo implements Serializable {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
