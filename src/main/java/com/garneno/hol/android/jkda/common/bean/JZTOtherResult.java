/*
 * Minimal reply with a boolean success read through isSuccess and a message. It carries no payload
 * field.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * A reply of the newer servers: success and message.
 */
public class JZTOtherResult implements Serializable {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
