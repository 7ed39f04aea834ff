/*
 * Holds the upload reply as an int success code, a msg text and a data string, all stored and
 * returned unchanged.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Reply to uploading a measurement from a bluetooth device.
 */
public class BLEResultBean implements Serializable {
    private int success;
    private String msg;
    /**
     * Plain text; nothing here parses it, so any structure it carries is read by callers.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
