/*
 * Holds the collect reply as an int success code and a msg text, both stored and returned
 * unchanged by plain accessors.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Reply to collecting an article.
 */
public class ArtCollectBean implements Serializable {
    private int success;
    private String msg;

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
}
