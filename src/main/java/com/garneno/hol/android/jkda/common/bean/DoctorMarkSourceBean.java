/*
 * Wraps number-source data in an envelope of success, code and message. data holds MarkSourceData
 * blocks, each with rows of MarkSourceRows.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bookable numbers (号源) of one doctor's schedule.
 */
public class DoctorMarkSourceBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    /**
     * Null until set; the getter returns this same list.
     */
    private List<MarkSourceData> data;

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

    public List<MarkSourceData> getData() {
        return data;
    }

    public void setData(List<MarkSourceData> data) {
        this.data = data;
    }

    /**
     * Has public fields and no accessors, so rows is read and written directly and is null until
     * assigned.
     */
    public static class MarkSourceData implements Serializable {
        public List<MarkSourceRows> rows;
    }

    /**
     * Field names here are upper case, unlike the other fields in this file.
     */
    public static class MarkSourceRows implements Serializable {
        public String HID;  // id of the number source
        public String HTIME;  // time of the number source
    }
}
