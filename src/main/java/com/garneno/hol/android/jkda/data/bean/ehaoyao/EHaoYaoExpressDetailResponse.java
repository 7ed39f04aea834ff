/*
 * Mall reply wrapping a delivery record: code and tip report the call, and info holds the Express
 * details. The class has getters and setters only.
 */
package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.io.Serializable;

/**
 * The delivery of a mall order: carrier, waybill number and address.
 */
public class EHaoYaoExpressDetailResponse implements Serializable {
    private int code;
    private String tip;
    /**
     * info stays null if never set.
     */
    private Express info;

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

    public Express getInfo() {
        return info;
    }

    public void setInfo(Express info) {
        this.info = info;
    }
}
