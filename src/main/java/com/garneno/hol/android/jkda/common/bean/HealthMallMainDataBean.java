/*
 * Holds one section of the mall home list: banner URL, id, location, name and type, plus a list of
 * HealthMallMainDataObjectBean entries. Sections can be sorted by their classifyLocation.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

/**
 * 健康商城首页列表bean
 */

public class HealthMallMainDataBean implements Comparable<HealthMallMainDataBean> {
    private String classifyBannerUrl;
    private String classifyId;
    private String classifyLocation;
    private String classifyName;
    private String classifyType;
    /**
     * Child entries are held by reference, and compareTo does not sort them; it only orders
     * sections.
     */
    private List<HealthMallMainDataObjectBean> classifyList;

    public List<HealthMallMainDataObjectBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<HealthMallMainDataObjectBean> classifyList) {
        this.classifyList = classifyList;
    }

    public String getClassifyBannerUrl() {
        return classifyBannerUrl;
    }

    public void setClassifyBannerUrl(String classifyBannerUrl) {
        this.classifyBannerUrl = classifyBannerUrl;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyLocation() {
        return classifyLocation;
    }

    public void setClassifyLocation(String classifyLocation) {
        this.classifyLocation = classifyLocation;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    /**
     * Orders by classifyLocation as text, not as a number: "10" sorts before "9" because '1' is
     * less than '9'. Both beans must have a non-null classifyLocation, or the call throws
     * NullPointerException.
     */
    @Override
    public int compareTo(HealthMallMainDataBean another) {

        return this.getClassifyLocation().compareTo(another.getClassifyLocation());
    }
}
