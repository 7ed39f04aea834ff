package com.garneno.hol.android.jkda.common.bean;

/**
 * Health managers (family doctors) a user can sign with, one page (WYSManagementListTask). success is 1 on success.
 */
public class WYSManagementResultBean {

    private int success;
    private WYSManagementData data;

    public int getSuccess() {
        return success;
    }

    public WYSManagementData getData() {
        return data;
    }
}
