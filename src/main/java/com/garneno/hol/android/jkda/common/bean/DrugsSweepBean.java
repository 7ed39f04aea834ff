/*
 * Holds a scan response: an int success flag, msg and a list of DrugsSweepInfoBean entries, all
 * behind plain accessors; data is null until set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫一扫-药品信息
 */
public class DrugsSweepBean implements Serializable {
    private int success;
    private String msg;

    private List<DrugsSweepInfoBean> data;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DrugsSweepInfoBean> getData() {
        return data;
    }

    public void setData(List<DrugsSweepInfoBean> data) {
        this.data = data;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
