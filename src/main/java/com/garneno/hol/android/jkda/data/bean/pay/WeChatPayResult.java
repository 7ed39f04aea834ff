/*
 * Attaches one WeChatPay payload to the fields inherited from Result, with no logic beyond the
 * accessors.
 */
package com.garneno.hol.android.jkda.data.bean.pay;

public class WeChatPayResult extends  Result{

    private WeChatPay  data;

    public WeChatPay getData() {
        return data;
    }

    public void setData(WeChatPay data) {
        this.data = data;
    }
}
