/*
 * Holds the reply to reading a message: a success code, msg and reInfo.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Reply to reading a message: reInfo > 0 when the message still exists.
 */
public class MessageReadBean implements Serializable {
    private int success;
    private String msg;
    /**
     * Being an int, reInfo stays 0 until set; per the class comment, only values above 0 mean the
     * message still exists.
     */
    private int reInfo;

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

    public int getReInfo() {
        return reInfo;
    }

    public void setReInfo(int reInfo) {
        this.reInfo = reInfo;
    }
}
