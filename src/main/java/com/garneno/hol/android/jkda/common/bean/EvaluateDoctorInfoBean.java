package com.garneno.hol.android.jkda.common.bean;

/**
 * Reply of reading or posting an evaluation: success 1 ok, doc the doctor evaluated.
 */
public class EvaluateDoctorInfoBean {
    private int success;
    private String msg;
    private EvaluateDoctorInfoDocBean doc;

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

    public EvaluateDoctorInfoDocBean getDoc() {
        return doc;
    }

    public void setDoc(EvaluateDoctorInfoDocBean doc) {
        this.doc = doc;
    }

}
