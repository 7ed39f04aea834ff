/*
 * Ties a picture's uuid to its local path and its server address, plus an int state. All fields
 * start as null or 0 and are set through the setters.
 */
package com.garneno.hol.android.jkda.bean;

import java.io.Serializable;

/**
 * A local picture and its server copy.
 */
public class ResourceBean implements Serializable {
    private String uuid;
    private String localUrl;
    private String serviceUrl;
    /**
     * state is a plain int whose values callers choose; nothing here limits its range.
     */
    private int state;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
