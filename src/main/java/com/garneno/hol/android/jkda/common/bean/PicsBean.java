/*
 * Serializable holder of four string fields, each with one getter and one setter; it does no
 * checks and sets no defaults, so every field stays null until a setter or deserialization fills
 * it.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * A picture of a medical record.
 */
public class PicsBean implements Serializable {
    private String resourceUuid;
    private String locationUrl;
    private String serverUrl;
    /**
     * State is free text, and nothing here limits which values it may hold.
     */
    private String state;

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
