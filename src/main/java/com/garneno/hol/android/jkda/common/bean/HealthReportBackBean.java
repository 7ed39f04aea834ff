/*
 * Holds a health-report list reply: a boolean success flag, a message and the reports as
 * HealthReportBean entries. Getters and setters pass references through without checks or copies,
 * so any field may be null.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 健康报告列表结果
 */
public class HealthReportBackBean implements Serializable {
    private boolean success;
    private String msg;
    private List<HealthReportBean> data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<HealthReportBean> getData() {
        return data;
    }

    public void setData(List<HealthReportBean> data) {
        this.data = data;
    }
}
