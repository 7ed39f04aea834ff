/*
 * Read-only reply of success, code and message. With no setters and no constructor, its fields are
 * filled only by field-level deserialization; otherwise they stay false, 0 and null.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Answer of the statistics upload.
 */
public class StatisticsResultBean implements Serializable {
    private boolean success;
    private int code;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
