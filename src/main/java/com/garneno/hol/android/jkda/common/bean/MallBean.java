/*
 * Holds the reply that gives the mall web page address: a success code, msg and url. Being
 * Serializable, it can be passed whole through Java serialization.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * The address of the mall's own web page.
 */
public class MallBean implements Serializable {
    private int success;
    private String msg;
    /**
     * url is kept exactly as given; nothing in this class checks or completes it.
     */
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
