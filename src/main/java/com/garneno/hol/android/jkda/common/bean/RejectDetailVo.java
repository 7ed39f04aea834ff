/*
 * Serializable record of one rejection: its own id, the rejected resource's uuid, type and server
 * link, a reason text and a reason code, and two int fields named state and belong. Members only
 * store and return values, and no field is checked or derived.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * One rejected picture of an uploaded case, as the sync sends it.
 */
public class RejectDetailVo implements Serializable {
    /**
     * As an int this defaults to 0 until set, so 0 may mean an id that has not been filled in yet.
     */
    private int rejectDetailId;
    private String resourceUuid;
    private String rejectReason;
    /**
     * The reject code is text, while state and belong are ints, so compare codes as strings with
     * equals.
     */
    private String rejectCode;
    private String resourceType;
    private String serverUrl;
    /**
     * This class does not define the values of state or belong; both default to 0.
     */
    private int state;
    private int belong;

    public int getRejectDetailId() {
        return rejectDetailId;
    }

    public void setRejectDetailId(int rejectDetailId) {
        this.rejectDetailId = rejectDetailId;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getRejectCode() {
        return rejectCode;
    }

    public void setRejectCode(String rejectCode) {
        this.rejectCode = rejectCode;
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
