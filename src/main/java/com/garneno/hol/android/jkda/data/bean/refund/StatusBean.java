package com.garneno.hol.android.jkda.data.bean.refund;

import java.io.Serializable;

/**
 * Refund state of an order: count of refund applications, orderStatus 1 refunding, 2 refunded, 3 refused.
 */
public class StatusBean implements Serializable {
    private int count;
    private int orderStatus;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

}
