/*
 * Holds the Alipay order string of an order; the signature covers the whole string, so it must be
 * kept byte for byte.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * Alipay order string of an order.
 */
public class MDSPayZFB implements Serializable {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
