package com.garneno.hol.android.jkda.common.bean;

/**
 * Whether the user has collected an article: success 1 with isCollect 1 (collected) or 0.
 */
public class SelectArticleIsCollectBean {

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
