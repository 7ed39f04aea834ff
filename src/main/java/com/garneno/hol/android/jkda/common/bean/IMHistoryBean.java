/*
 * Holds one page of chat history: an int success flag, a message, a total count and the page's
 * messages as IMBodyBean entries.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.IMBodyBean;
import java.util.List;

/**
 * Chat history of one question (msgIndex), page by page, oldest first: each entry one message.
 */
public class IMHistoryBean {
    private int success;
    private String msg;
    /**
     * total is stored apart from data and nothing here links them. A page of 20 messages can
     * arrive with total 75, which is how a caller can tell more pages remain.
     */
    private int total;
    private List<IMBodyBean> data;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<IMBodyBean> getData() {
        return data;
    }

    public void setData(List<IMBodyBean> data) {
        this.data = data;
    }

}
