/*
 * Serializable reply of success, code and message around a list of booking records, each a set of
 * public string fields with no accessors.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of an appointment submit. code 1 or 200: booked; 4: already booked by the patient.
 */
public class SubmitApponitmentInfoBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    /**
     * Null until set, so check it before reading any record.
     */
    private List<SubmitApponitmentInfo> data;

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

    public List<SubmitApponitmentInfo> getData() {
        return data;
    }

    public void setData(List<SubmitApponitmentInfo> data) {
        this.data = data;
    }

    /**
     * Fields are public and are read or written directly, and all ids are text.
     */
    public static class SubmitApponitmentInfo implements Serializable {
        public String regID;
        public String orderid;
        /**
         * Compare with equals("0"), which does not match a form such as "0.00".
         */
        public String payregfee;  // "0": nothing to pay
        public String intentionId;
        public String patientId;
    }
}
