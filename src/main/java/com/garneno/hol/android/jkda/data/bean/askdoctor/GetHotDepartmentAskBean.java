/*
 * Wraps the list of most-asked departments: an int success with msg, and data holding
 * GetHotDepartmentAskDataBean entries.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.io.Serializable;
import java.util.List;

/**
 * The departments asked most.
 */
public class GetHotDepartmentAskBean implements Serializable {
    private int success;
    private String msg;
    /**
     * Stays null if never set; the list keeps the order the reply gave, as nothing here sorts it
     * by askNum.
     */
    private List<GetHotDepartmentAskDataBean> data;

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

    public List<GetHotDepartmentAskDataBean> getData() {
        return data;
    }

    public void setData(List<GetHotDepartmentAskDataBean> data) {
        this.data = data;
    }
}
