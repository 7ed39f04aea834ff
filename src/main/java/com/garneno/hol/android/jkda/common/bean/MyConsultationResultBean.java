/*
 * Wraps one page of the consultation list: a success code and msg, total rows on the server, and
 * this page's rows as MyConsultationBean. setList keeps the reference it is given, so later
 * changes to that list show here.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class MyConsultationResultBean {
    private int success;
    private String msg;
    /**
     * total is the server-wide count; once the rows loaded reach total, no more pages need
     * fetching.
     */
    private int total;
    private List<MyConsultationBean> list;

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

    public List<MyConsultationBean> getList() {
        return list;
    }

    public void setList(List<MyConsultationBean> list) {
        this.list = list;
    }

}
