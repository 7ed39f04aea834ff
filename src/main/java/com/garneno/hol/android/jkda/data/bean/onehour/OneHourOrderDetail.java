/*
 * Result wrapper from MDSResult whose payload is one OneHourOrderDetailData object, null until
 * set.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

public class OneHourOrderDetail extends MDSResult {

    private OneHourOrderDetailData data;

    public OneHourOrderDetailData getData() {
        return data;
    }

    public void setData(OneHourOrderDetailData data) {
        this.data = data;
    }
}
