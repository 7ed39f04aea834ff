/*
 * Pairs a list of PaymentCfg entries with one OneHourOrder, both stored and returned as given.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.util.List;

public class PaymentCfgAllByOrderData {

    private List<PaymentCfg> paymentCfgList;


    /**
     * Despite the name, orderList holds a single OneHourOrder, not a collection.
     */
    private OneHourOrder orderList;

    public List<PaymentCfg> getPaymentCfgList() {
        return paymentCfgList;
    }

    public void setPaymentCfgList(List<PaymentCfg> paymentCfgList) {
        this.paymentCfgList = paymentCfgList;
    }

    public OneHourOrder getOrderList() {
        return orderList;
    }

    public void setOrderList(OneHourOrder orderList) {
        this.orderList = orderList;
    }

}
