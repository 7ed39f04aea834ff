package com.garneno.hol.android.jkda.common.bean;

/**
 * Sign status against one doctor (WYSSignDoctorStatusTask): the managers of that doctor the user can still sign with; an empty list means already signed. success is 1 on success; msg holds the reason otherwise.
 */
public class WYSSignStatusByDoctorBean {

    private int success;
    private String msg;
    private WYSSignDoctor data;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public WYSSignDoctor getData() {
        return data;
    }
}
