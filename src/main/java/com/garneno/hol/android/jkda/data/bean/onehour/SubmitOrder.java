/*
 * Adds a SubmitOrderData payload named data to whatever MDSResult already carries.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

public class SubmitOrder extends MDSResult implements Serializable {
    private SubmitOrderData data;

    public SubmitOrderData getData() {
        return data;
    }

    public void setData(SubmitOrderData data) {
        this.data = data;
    }
}
