package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * A plain server reply: success (1 ok), msg, and the few values some calls add.
 */
public class BaseResult implements Serializable {
    private int success;
    private String msg;
    private String healthAccount;
    private int remindCount;
    private int currentPage;
    private int pageCount;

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

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public int getRemindCount() {
        return remindCount;
    }

    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }

    /** Paged replies: the page returned, from 1. */
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /** Paged replies: the number of pages. */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
