/*
 * Holds the verification-code reply: a boolean success, an int code, a message and a list of
 * strings, each with plain accessors and no checks.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of a verification-code request: data holds the code that was sent.
 */
public class AutoCodeBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    /**
     * A list, not one string; null until set, so callers should check its size before reading the
     * first entry.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
