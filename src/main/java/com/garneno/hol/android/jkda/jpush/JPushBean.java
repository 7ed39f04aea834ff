/*
 * Carries the extras of one push as plain text values that callers read through the getters.
 * Nothing in the class ever assigns them, since it has no constructor and no setters, so each
 * field keeps whatever the code that built the object put there. Being Serializable, an instance
 * can be passed along as a Serializable extra.
 */
package com.garneno.hol.android.jkda.jpush;

import java.io.Serializable;

/**
 * The extras of a push: what it is about (primaryStatus, secondStatus, type), the message and the
 * resource it points at, and the texts shown with it.
 */
public class JPushBean implements Serializable {
    /**
     * Each field is a String that may be null, since nothing here fills or checks it.
     */
    private String primaryStatus;
    private String secondStatus;
    private String type;
    private String messageId;
    private String resourceId;
    private String courseId;
    private String url;
    private String userId;
    private String title;
    /**
     * The unread count is held as text, so a caller must parse it before doing sums with it.
     */
    private String unReadNum;
    private String updateTime;
    private String doctorAccount;
    private String doctorImageUrl;
    private String doctorName;

    public String getPrimaryStatus() {
        return primaryStatus;
    }

    public String getSecondStatus() {
        return secondStatus;
    }

    public String getType() {
        return type;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getDoctorAccount() {
        return doctorAccount;
    }

    public String getDoctorImageUrl() {
        return doctorImageUrl;
    }

    public String getDoctorName() {
        return doctorName;
    }
}
