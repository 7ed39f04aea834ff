/*
 * Holds a reply whose success flag is a boolean rather than an int, with its message; setters let
 * code fill it by hand too.
 */
package com.garneno.hol.android.jkda.data.bean.anychat;

import java.io.Serializable;

/**
 * A reply with a boolean success and msg.
 */
public class BaseResultBool implements Serializable {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
