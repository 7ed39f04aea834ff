package com.garneno.hol.android.jkda.data.bean.onehour;

/**
 * Result wrapper from MDSResult whose payload is one PaymentCfgAllByOrderData object, null until
 * set.
 */
public class PaymentCfgAllByOrder extends MDSResult {

    private PaymentCfgAllByOrderData data;

    public PaymentCfgAllByOrderData getData() {
        return data;
    }

    public void setData(PaymentCfgAllByOrderData data) {
        this.data = data;
    }
}
