package com.garneno.hol.android.jkda.common.bean;

/**
 * Intervention records of the user (one page, WYSInterveneListTask). success is 1 on success.
 */
public class WYSInterveneBean {

    private int success;
    private WYSInterveneData data;

    public int getSuccess() {
        return success;
    }

    public WYSInterveneData getData() {
        return data;
    }
}
