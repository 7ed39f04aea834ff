package com.crashlytics.android.core;

/**
 * Stand-in for the Crashlytics core (no crash cloud here): keeps the user name that reports would carry.
 */
public class CrashlyticsCore {
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
