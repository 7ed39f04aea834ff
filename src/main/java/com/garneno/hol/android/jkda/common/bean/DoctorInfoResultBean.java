/*
 * Wraps one page as an int success, a msg and a DoctorListData in data.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * One page of doctors or pharmacists.
 */
public class DoctorInfoResultBean {
    private int success;
    private String msg;
    /**
     * Null until set; it holds the page content itself.
     */
    private DoctorListData data;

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

    public DoctorListData getData() {
        return data;
    }

    public void setData(DoctorListData data) {
        this.data = data;
    }

}
