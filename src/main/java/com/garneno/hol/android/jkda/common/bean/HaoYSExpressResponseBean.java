package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Wraps an express reply as an int code, a tip message and a HaoYSExpressInfo in info, which is
 * null until set.
 */
public class HaoYSExpressResponseBean implements Serializable {
    private int code;
    private String tip;
    private HaoYSExpressInfo info;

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

    public HaoYSExpressInfo getInfo() {
        return info;
    }

    public void setInfo(HaoYSExpressInfo info) {
        this.info = info;
    }
}
