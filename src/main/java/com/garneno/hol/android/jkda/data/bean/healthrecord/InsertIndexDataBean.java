/*
 * Reply to saving an entered indicator value: an int success with msg, the same shape as
 * BaseResult but with setters.
 */
package com.garneno.hol.android.jkda.data.bean.healthrecord;

import java.io.Serializable;

/**
 * 录入指标的结果
 */
public class InsertIndexDataBean implements Serializable {
    private int success;
    private String msg;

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
}
