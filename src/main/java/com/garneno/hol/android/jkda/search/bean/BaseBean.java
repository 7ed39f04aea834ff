/*
 * Plain mutable holder for two ints (category, totalCount) and two strings (success, msg), each
 * with its own getter and setter. Nothing is checked, so unset ints read 0 and unset strings read
 * null.
 */
package com.garneno.hol.android.jkda.search.bean;

public class BaseBean {
    private int category;
    private int totalCount;
    private String success;
    private String msg;

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCategory() {
        return category;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
