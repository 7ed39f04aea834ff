/*
 * Wraps the refund-state reply: success and message give the outcome, and data lists StatusBean
 * entries, each with an order's application count and state.
 */
package com.garneno.hol.android.jkda.data.bean.refund;

import java.io.Serializable;
import java.util.List;

/**
 * The refund state of an order.
 */
public class RefundStatusBean implements Serializable {
    private boolean success;
    private String message;
    /**
     * Null until set, so check it before iterating.
     */
    private List<StatusBean> data;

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

    public List<StatusBean> getData() {
        return data;
    }

    public void setData(List<StatusBean> data) {
        this.data = data;
    }
}
