/*
 * Keeps the status and message shared by the payment replies that extend it, with no logic beyond
 * getters and setters.
 */
package com.garneno.hol.android.jkda.domain.result;

import java.io.Serializable;

/**
 * Base of the payment replies: success (1 ok) and msg.
 */
public class Result implements Serializable {

    /**
     * A reply without this field reads 0, not the success value 1.
     */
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
