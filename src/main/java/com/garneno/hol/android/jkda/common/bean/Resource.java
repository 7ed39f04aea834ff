/*
 * Serializable record of one resource: a uuid, a type, a server link and a local link, plus int
 * fields named state and belong. Its accessors only store and return values.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * A picture of a structured record, as the sync sends it.
 */
public class Resource implements Serializable {
    private String resourceUuid;
    private String resourceType;
    /**
     * Server and local links are separate fields that nothing here keeps in step, so either one
     * may be null while the other is set.
     */
    private String serverUrl;
    private String localUrl;
    /**
     * Both ints default to 0 until they are set.
     */
    private int state;
    private int belong;

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBelong() {
        return belong;
    }

    public void setBelong(int belong) {
        this.belong = belong;
    }
}
