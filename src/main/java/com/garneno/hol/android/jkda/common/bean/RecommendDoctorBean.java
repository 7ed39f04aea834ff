/*
 * Reply envelope holding a success flag, a code, a message and a list of doctors. The list's
 * element type is the nested Doctors class of DoctorInfoBean, so any change to that class reshapes
 * this list too.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendDoctorBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    /**
     * Null until set, and a missing list and an empty list are separate cases for callers.
     */
    private List<DoctorInfoBean.Doctors> data;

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

    public List<DoctorInfoBean.Doctors> getData() {
        return data;
    }

    public void setData(List<DoctorInfoBean.Doctors> data) {
        this.data = data;
    }
}
