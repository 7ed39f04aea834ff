/*
 * Mall reply for one order's detail. It has the same code and tip pair as the other mall
 * responses, with info holding an OrderDetail, and getters and setters only.
 */
package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.io.Serializable;

public class EHaoYaoOrderDetailResponse implements Serializable {
    private int code;
    private String tip;
    private OrderDetail info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public OrderDetail getInfo() {
        return info;
    }

    public void setInfo(OrderDetail info) {
        this.info = info;
    }
}
