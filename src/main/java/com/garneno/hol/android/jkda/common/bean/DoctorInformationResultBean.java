/*
 * Holds a news reply whose data is a list of DoctorInformationMainBean entries, null until set.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.garneno.hol.android.jkda.common.bean.DoctorInformationMainBean;
import java.util.List;

/**
 * success is the text "true" when the news pages are found.
 */
public class DoctorInformationResultBean {
    /**
     * A String rather than a boolean, so checks must compare text. For example,
     * "true".equals(getSuccess()) also copes with null.
     */
    private String success;
    private String msg;
    private List<DoctorInformationMainBean> data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DoctorInformationMainBean> getData() {
        return data;
    }

    public void setData(List<DoctorInformationMainBean> data) {
        this.data = data;
    }

}
