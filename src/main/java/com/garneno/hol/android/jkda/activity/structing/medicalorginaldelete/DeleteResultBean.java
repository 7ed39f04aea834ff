/*
 * Holds only an integer success flag and a message, with no payload; the setters store values as
 * given, and an unset msg stays null.
 */
package com.garneno.hol.android.jkda.activity.structing.medicalorginaldelete;

import java.io.Serializable;

/**
 * 删除原始照片的结果
 */
public class DeleteResultBean implements Serializable {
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
