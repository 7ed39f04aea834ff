/*
 * Wraps one response of the original-photo list: an integer success flag, a message and a
 * MedicalOriginalPhotoCaseData payload, each stored and returned as given.
 */
package com.garneno.hol.android.jkda.activity.structing;

import java.io.Serializable;

/**
 * 原始照片列表结果
 */
public class MedicalOriginalPhotoCaseBean implements Serializable {
    private int success;
    private String msg;
    /**
     * Null until setData is called; serializing the bean also serializes this payload.
     */
    private MedicalOriginalPhotoCaseData data;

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

    public MedicalOriginalPhotoCaseData getData() {
        return data;
    }

    public void setData(MedicalOriginalPhotoCaseData data) {
        this.data = data;
    }
}
