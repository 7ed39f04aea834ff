/*
 * Holds one payment way as an int id and a display name, with plain accessors.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * A payment way of the pay list: paymentCfgId 1 Alipay, 2 WeChat.
 */
public class PaymentCfg implements Serializable {
    /**
     * Left unset, paymentCfgId is 0, which is neither of the two ids named in the class comment.
     */
    private int paymentCfgId;
    private String customName;

    public int getPaymentCfgId() {
        return paymentCfgId;
    }

    public void setPaymentCfgId(int paymentCfgId) {
        this.paymentCfgId = paymentCfgId;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }
}
