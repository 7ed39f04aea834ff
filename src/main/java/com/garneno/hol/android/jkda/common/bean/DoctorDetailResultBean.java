package com.garneno.hol.android.jkda.common.bean;

/**
 * Holds a doctor-detail reply with an int success flag, a msg and the DoctorBean in doc, which
 * stays null until set.
 */
public class DoctorDetailResultBean {
    private int success;
    private String msg;
    private DoctorBean doc;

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

    public DoctorBean getDoc() {
        return doc;
    }

    public void setDoc(DoctorBean doc) {
        this.doc = doc;
    }

}
