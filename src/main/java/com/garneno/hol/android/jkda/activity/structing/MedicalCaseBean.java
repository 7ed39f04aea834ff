/*
 * Wraps one response of the case list: an integer success flag, a message and a MedicalCaseData
 * payload. Each is reached through a plain getter and setter that does no checks, so an unset
 * field stays 0 or null.
 */
package com.garneno.hol.android.jkda.activity.structing;

import java.io.Serializable;

/**
 * 病历列表结果
 */
public class MedicalCaseBean implements Serializable {
    private int success;
    private String msg;
    private MedicalCaseData data;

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

    public MedicalCaseData getData() {
        return data;
    }

    public void setData(MedicalCaseData data) {
        this.data = data;
    }
}
