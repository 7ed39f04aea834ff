/*
 * Wraps the detail as a code, a tip message and a GoodsDetailResponseObjectBean in object.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * A medicine's detail: code 1 means found.
 */
public class GoodsDetailResponseBean implements Serializable {
    private int code;
    private String tip;
    /**
     * Null until set, so a reply whose code is not 1 can leave it empty.
     */
    private GoodsDetailResponseObjectBean object;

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

    public GoodsDetailResponseObjectBean getObject() {
        return object;
    }

    public void setObject(GoodsDetailResponseObjectBean object) {
        this.object = object;
    }
}
