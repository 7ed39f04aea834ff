package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * One row of the HTTP response cache (table cache): the request key, the response text and its
 * times. Times are epoch seconds as text; "0" or empty means none. The server's appCacheRule is
 * read into this class too (expiredTime and detectionTime in seconds from now, serverTimes in
 * milliseconds).
 */
public class CacheBean implements Model, Serializable {

    private String key;
    private String value;
    private String updateTime;
    private String expiredTime;
    private String detectionTime;
    private String serverTimes;

    public CacheBean() {
    }

    public CacheBean(String key, String value, String updateTime) {
        this.key = key;
        this.value = value;
        this.updateTime = updateTime;
    }

    @Override
    public void InitByCursor(CursorWapper c) {
        key = c.getString("request");
        value = c.getString("response");
        updateTime = c.getString("update_time");
        expiredTime = c.getString("expired_time");
        detectionTime = c.getString("detection_time");
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getDetectionTime() {
        return detectionTime;
    }

    public void setDetectionTime(String detectionTime) {
        this.detectionTime = detectionTime;
    }

    public String getServerTimes() {
        return serverTimes;
    }

    public void setServerTimes(String serverTimes) {
        this.serverTimes = serverTimes;
    }
}
