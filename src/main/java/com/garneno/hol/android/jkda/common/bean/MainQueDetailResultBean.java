package com.garneno.hol.android.jkda.common.bean;

/**
 * Detail of one question: the main question with its follow-ups, how many follow-ups are left
 * (num) and the expected wait in minutes.
 */
public class MainQueDetailResultBean {
    private int success;
    private String msg;
    private int num;
    private int waitTime;
    private QuestionBean detail;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public QuestionBean getDetail() {
        return detail;
    }

    public void setDetail(QuestionBean detail) {
        this.detail = detail;
    }

}
