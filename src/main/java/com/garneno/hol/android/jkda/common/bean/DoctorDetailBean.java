/*
 * Wraps doctor detail in an envelope of success, code and message around a list of DoctorDetail
 * entries, each holding rows of DoctorInfoBean.Doctors.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorDetailBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    /**
     * Null until set; the getter hands out this same list.
     */
    private List<DoctorDetail> data;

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

    public List<DoctorDetail> getData() {
        return data;
    }

    public void setData(List<DoctorDetail> data) {
        this.data = data;
    }

    /**
     * Reaching a doctor takes two levels, getData().get(i).getRows().get(j), and either list may
     * be null when not set.
     */
    public static class DoctorDetail implements Serializable {
        private List<DoctorInfoBean.Doctors> rows;

        public List<DoctorInfoBean.Doctors> getRows() {
            return rows;
        }

        public void setRows(List<DoctorInfoBean.Doctors> rows) {
            this.rows = rows;
        }
    }
}
