/*
 * Wraps one page of followed doctors: success and msg report the call, and data holds the
 * AttentionDoctor entries. count is kept apart from the list, so it need not equal data.size().
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the doctors the user follows.
 */
public class AttentionListResult implements Serializable {
    private int success;
    private String msg;
    private int count;
    /**
     * Stays null if never set, and iterating it then throws NullPointerException.
     */
    private List<AttentionDoctor> data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AttentionDoctor> getData() {
        return data;
    }

    public void setData(List<AttentionDoctor> data) {
        this.data = data;
    }
}
