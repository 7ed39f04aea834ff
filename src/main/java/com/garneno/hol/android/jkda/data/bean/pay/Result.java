package com.garneno.hol.android.jkda.data.bean.pay;

import java.io.Serializable;

/**
 * Common part of the payment server's answers.
 */
public class Result implements Serializable {
    private int success;
    private int code;
    private String message;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
