/*
 * Holds one cart activity entry as plain text fields with paired getters and setters and no logic
 * of its own. Every field is a String, so ids, times and flag-like values pass through unparsed
 * and unchecked. Null or empty values are stored exactly as given. Callers that need numbers,
 * dates or booleans must convert these strings themselves.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization. No
 * serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing or
 * retyping a field therefore changes that id, and copies serialized before the change will no
 * longer read back.
 */
public class MDSGetCart4DataObjectListCartActivityList implements Serializable {

    private String activityType;
    /**
     * goodsIs, isblankpharm and isblankgoods are Strings, not booleans, so whatever text arrives
     * is kept as is.
     */
    private String goodsIs;
    private String isblankpharm;
    private String productType;
    /**
     * starttime and endtime are raw strings, so any comparison must parse them first; nothing here
     * checks that the start comes before the end.
     */
    private String starttime;
    private String endtime;
    private String userLimitType;
    private String useGoodsType;
    private String activityId;
    private String createTime;
    private String activityName;
    private String pharmacyId;
    private String isblankgoods;
    private String activityLabel; //activity label
    private String usePharmType;
    private String userLimitTime;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getGoodsIs() {
        return goodsIs;
    }

    public void setGoodsIs(String goodsIs) {
        this.goodsIs = goodsIs;
    }

    public String getIsblankpharm() {
        return isblankpharm;
    }

    public void setIsblankpharm(String isblankpharm) {
        this.isblankpharm = isblankpharm;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getUserLimitType() {
        return userLimitType;
    }

    public void setUserLimitType(String userLimitType) {
        this.userLimitType = userLimitType;
    }

    public String getUseGoodsType() {
        return useGoodsType;
    }

    public void setUseGoodsType(String useGoodsType) {
        this.useGoodsType = useGoodsType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public String getIsblankgoods() {
        return isblankgoods;
    }

    public void setIsblankgoods(String isblankgoods) {
        this.isblankgoods = isblankgoods;
    }

    public String getActivityLabel() {
        return activityLabel;
    }

    public void setActivityLabel(String activityLabel) {
        this.activityLabel = activityLabel;
    }

    public String getUsePharmType() {
        return usePharmType;
    }

    public void setUsePharmType(String usePharmType) {
        this.usePharmType = usePharmType;
    }

    public String getUserLimitTime() {
        return userLimitTime;
    }

    public void setUserLimitTime(String userLimitTime) {
        this.userLimitTime = userLimitTime;
    }
}
