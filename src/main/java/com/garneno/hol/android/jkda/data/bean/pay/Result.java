package com.garneno.hol.android.jkda.data.bean.pay;

import java.io.Serializable;

/**
 * Common part of the payment server's answers: message says what happened.
 */
public class Result implements Serializable {
    private int code;
    private String message;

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
