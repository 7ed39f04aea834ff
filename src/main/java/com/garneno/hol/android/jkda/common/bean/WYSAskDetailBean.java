/*
 * Response wrapper for one consultation. It carries an int success code, a message and the detail
 * payload as a WYSAskDetailDataBean, and unlike the drug beans it is not Serializable.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * Detail of one video consultation.
 */
public class WYSAskDetailBean {
    private int success;
    private String msg;
    private WYSAskDetailDataBean data;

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

    public WYSAskDetailDataBean getData() {
        return data;
    }

    public void setData(WYSAskDetailDataBean data) {
        this.data = data;
    }

}
