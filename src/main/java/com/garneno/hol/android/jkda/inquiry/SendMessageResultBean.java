package com.garneno.hol.android.jkda.inquiry;

/**
 * Reply of an upload (question sent, photo changed): questionId of the new question, data the
 * uploaded file's url, isClose/isEvaluate "1" when the question has been closed/evaluated.
 */
public class SendMessageResultBean {
    private int success;
    private String msg;
    private int questionId;
    private String data;
    private String isClose;
    private String isEvaluate;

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

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

}
