/*
 * Extends MDSResult with one data field holding a GoodInfomationForTData object, with plain
 * accessors and no other logic.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.bean;

public class GoodInfomationForT extends MDSResult  {
    private GoodInfomationForTData data;

    public GoodInfomationForTData getData() {
        return data;
    }

    public void setData(GoodInfomationForTData data) {
        this.data = data;
    }
}
