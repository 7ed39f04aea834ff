/*
 * Holds an int success, a msg and the questionId of the main question.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Reply naming the main question of a consultation.
 */
public class GetMainQuestionBean implements Serializable {
    private int success;
    private String msg;
    /**
     * A String, so the id is passed along as text; it is null until set.
     */
    private String questionId;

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

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
