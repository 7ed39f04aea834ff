package com.garneno.hol.android.jkda.common.bean;

/**
 * Answer of CollectCheckTask: success 1 with isCollect 1 (collected) or 0; msg on failure.
 */
public class IsCollectResult {

    private int success;
    private String msg;
    private int isCollect;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
