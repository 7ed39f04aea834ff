package com.garneno.hol.android.jkda.data.bean.pay;

import java.io.Serializable;

/**
 * Answer of paying with the health card.
 */
public class JianKangKaBean implements Serializable {
    private boolean success;
    private int code;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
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
