package com.garneno.hol.android.jkda.bean;

import java.io.Serializable;

/**
 * One row of the points detail: the task that earned it (infoId, as "2.0" for login … "7.0" for
 * feedback, and its name), the points and when they were earned ("yyyy-MM-dd HH:mm:ss").
 */
public class IntegralDetailBean implements Serializable {
    private String infoId;
    private String infoName;
    private String score;
    private String getTime;

    public String getInfoId() {
        return infoId;
    }

    public String getInfoName() {
        return infoName;
    }

    public String getScore() {
        return score;
    }

    public String getGetTime() {
        return getTime;
    }
}
