/*
 * Holds one row of the consultation list: question id, text, the asker's name and salutation, two
 * time strings, a state code and a read flag. Every field has a plain getter and setter with no
 * checks, so any value set is kept as is.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * One question in "my consultations": state 0 closed .. see MyConsultationAdapter; isRead 0 unread.
 */
public class MyConsultationBean implements Serializable {
    private int questionId;
    private String text;
    private String name;
    private String salutation;
    private String createTime;
    private String showTime;
    /**
     * state is a code whose meanings are defined where the list is shown (see the class comment);
     * a new code needs handling there too.
     */
    private int state;
    /**
     * isRead is an int flag, not a boolean; 0 means unread, and setIsRead accepts any int, so
     * callers must keep to the codes they expect.
     */
    private int isRead;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

}
