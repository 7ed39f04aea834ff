/*
 * Wraps the report as an int success, a msg and a HealthReportData in data.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * A health report.
 */
public class HealthNewReportBean implements Serializable {
    private int success;
    private String msg;
    /**
     * Null until set, so read success before data.
     */
    private HealthReportData data;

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

    public HealthReportData getData() {
        return data;
    }

    public void setData(HealthReportData data) {
        this.data = data;
    }
}
