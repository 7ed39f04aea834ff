package com.garneno.hol.android.jkda.common.bean;

/**
 * Answer of deleting collected articles: success 1, or msg with the reason.
 */
public class DeleteCollectBean {

    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
