/*
 * Holds the outcome of posting a comment: a boolean success flag, false until set, and a message
 * text, both read and written through plain accessors.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Reply to posting an article comment.
 */
public class AddCommentBean implements Serializable {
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
