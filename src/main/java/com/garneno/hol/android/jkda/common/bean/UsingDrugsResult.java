/*
 * Serializable result that wraps a list of UsingDrugsBean entries with an int success flag and a
 * message.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 正在服用的药品列表结果
 */
public class UsingDrugsResult implements Serializable {
    private int success;
    private String msg;
    /**
     * Stays null until it is set, so callers must check it before iterating.
     */
    private List<UsingDrugsBean> usingDrugsList;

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

    public List<UsingDrugsBean> getUsingDrugsList() {
        return usingDrugsList;
    }

    public void setUsingDrugsList(List<UsingDrugsBean> usingDrugsList) {
        this.usingDrugsList = usingDrugsList;
    }
}
