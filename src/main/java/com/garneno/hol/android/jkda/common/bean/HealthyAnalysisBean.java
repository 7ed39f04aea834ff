/*
 * Holds a health-analysis reply: a boolean success flag, message text and a list of Data entries.
 * The getters and setters pass the list reference through unchanged, so the caller and the bean
 * share the same list.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 健康分析结果
 */
public class HealthyAnalysisBean implements Serializable {
    private boolean success;
    private String message;
    private List<Data> data;

    public boolean getSuccess() {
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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
