/*
 * Carries only the outcome of updating or removing an inquirer: a success code and a message, with
 * no other payload to read.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * Reply to updating or removing an inquirer.
 */
public class MemberResultBean {
    private int success;
    private String msg;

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

}
