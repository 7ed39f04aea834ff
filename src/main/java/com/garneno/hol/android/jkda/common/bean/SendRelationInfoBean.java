/*
 * Serializable request holding three text fields, the user id, the push id and the project, each
 * with a plain getter and setter and no checks.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Binds a push id to a user of a project.
 */
public class SendRelationInfoBean implements Serializable {
    private String userId;
    private String pushId;
    /**
     * Project is free text, and nothing here restricts its value.
     */
    private String project;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
