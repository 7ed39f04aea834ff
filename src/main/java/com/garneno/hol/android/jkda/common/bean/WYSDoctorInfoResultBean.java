package com.garneno.hol.android.jkda.common.bean;

/**
 * data is the doctor page (WYSDoctorListData) or the text "0" when there is none.
 */
public class WYSDoctorInfoResultBean {
    private int success;
    private String msg;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
