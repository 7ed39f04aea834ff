/*
 * Reply to a follow or unfollow request; it reports its outcome as an int code with a message, not
 * as a success flag.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.io.Serializable;

/**
 * Reply to following or unfollowing a doctor.
 */
public class AttentionResult implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
