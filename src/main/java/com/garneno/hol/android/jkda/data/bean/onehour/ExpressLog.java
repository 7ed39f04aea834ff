/*
 * Holds one delivery step as a time and a memo; expressTime is kept as a string, so no date
 * parsing or time zone conversion happens here.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * One step of an order's delivery.
 */
public class ExpressLog implements Serializable {
    private String expressTime;
    private String memo;

    public String getExpressTime() {
        return expressTime;
    }

    public void setExpressTime(String expressTime) {
        this.expressTime = expressTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
