package com.garneno.hol.android.jkda.common.bean;

/**
 * Answer of signing with a health manager (WYSSignTask): success is 1 when signed, msg holds the
 * reason otherwise.
 */
public class WYSSignBean {

    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
