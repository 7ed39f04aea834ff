/*
 * Holds five strings describing one module entry: location, classifyName, imageUrl, bannerUrl and
 * eventParse.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * One entry of a mall home module.
 */
public class HealthMallMainDataObjectBean implements Serializable {
    private String location;
    private String classifyName;
    private String imageUrl;
    /**
     * A separate field from imageUrl, so one entry can carry two image addresses.
     */
    private String bannerUrl;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    private String eventParse;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getEventParse() {
        return eventParse;
    }

    public void setEventParse(String eventParse) {
        this.eventParse = eventParse;
    }
}
