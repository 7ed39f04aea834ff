/*
 * Holds seven text values, each stored and returned unchanged, with null for any value never set;
 * it has no logic and is the data payload of RecommendFoodDataBean.
 */
package com.garneno.hol.android.jkda.common.bean;

public class RecommendFoodBean {

    private String appEating;
    private String avoidCrowd;
    private String avoidEating;
    private String eating;
    private String effect;
    private String gramsFood;
    /**
     * Stored as given; nothing here checks it or resolves it against a base location.
     */
    private String picPath;

    public String getAppEating() {
        return appEating;
    }

    public void setAppEating(String appEating) {
        this.appEating = appEating;
    }

    public String getAvoidCrowd() {
        return avoidCrowd;
    }

    public void setAvoidCrowd(String avoidCrowd) {
        this.avoidCrowd = avoidCrowd;
    }

    public String getAvoidEating() {
        return avoidEating;
    }

    public void setAvoidEating(String avoidEating) {
        this.avoidEating = avoidEating;
    }

    public String getEating() {
        return eating;
    }

    public void setEating(String eating) {
        this.eating = eating;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getGramsFood() {
        return gramsFood;
    }

    public void setGramsFood(String gramsFood) {
        this.gramsFood = gramsFood;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
