/*
 * Holds one daily diet recommendation as seven string fields with plain accessors. No value is
 * parsed or checked, so a daily amount or picture path arrives exactly as the response text.
 * RecommendFoodDataBean wraps it as the data of its response.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

/**
 * 每日饮食推荐数据Bean
 */
public class RecommendFoodBean {
    /**
     * 饮食功效
     */
    private String effect;

    /**
     * 适宜人群
     */
    private String avoidCrowd;

    /**
     * 饮食
     */
    private String appEating;

    /**
     * 饮食禁忌
     */
    private String avoidEating;

    /**
     * 一日食量
     */
    private String gramsFood;

    /**
     * 饮食技巧
     */
    private String eating;

    /**
     *饮食图片地址
     */
    private String picPath;

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    /**
     * Returns avoidCrowd unchanged; its doc comment above gives the field's meaning.
     */
    public String getAvoidCrowd() {
        return avoidCrowd;
    }

    public void setAvoidCrowd(String avoidCrowd) {
        this.avoidCrowd = avoidCrowd;
    }

    public String getAppEating() {
        return appEating;
    }

    public void setAppEating(String appEating) {
        this.appEating = appEating;
    }

    public String getAvoidEating() {
        return avoidEating;
    }

    public void setAvoidEating(String avoidEating) {
        this.avoidEating = avoidEating;
    }

    public String getGramsFood() {
        return gramsFood;
    }

    public void setGramsFood(String gramsFood) {
        this.gramsFood = gramsFood;
    }

    public String getEating() {
        return eating;
    }

    public void setEating(String eating) {
        this.eating = eating;
    }

    /**
     * The picture path is returned as stored; this class does not resolve it into a full address.
     */
    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
