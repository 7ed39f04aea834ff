package com.garneno.hol.android.jkda.data.bean.pay;

import java.io.Serializable;
import java.util.List;

/**
 * The signed Alipay order string, first element of data.
 */
public class PaymentResult extends Result implements Serializable {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
