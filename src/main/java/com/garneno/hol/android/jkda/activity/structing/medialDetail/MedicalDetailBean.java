/*
 * Wraps one response of the case detail: an integer success flag, a message and a
 * MedicalDetailData payload. The setters store values as given, so an unset field stays null or 0.
 */
package com.garneno.hol.android.jkda.activity.structing.medialDetail;

import java.io.Serializable;

/**
 * 病历详情结果
 */
public class MedicalDetailBean implements Serializable {
    private int success;
    private String msg;
    private MedicalDetailData data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MedicalDetailData getData() {
        return data;
    }

    public void setData(MedicalDetailData data) {
        this.data = data;
    }
}
