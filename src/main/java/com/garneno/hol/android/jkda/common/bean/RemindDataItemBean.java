/*
 * Holds one entry of RemindDataBean's list: string identifiers and texts, an int msgState and a
 * nested list of RemindFoodItem. Every member just stores or returns a value. Nothing converts
 * between executingTime and executingTimeString or checks any identifier, so whoever sets them
 * must keep them consistent.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class RemindDataItemBean {

    /**
     * Kept as a String, like the other identifiers here, so comparisons must use equals rather
     * than ==.
     */
    private String id;
    private String executingTime;
    private String interventionProjectId;
    private String nickname;
    private String operatorState;
    private String interventionTitle;
    private String interventionContent;
    /**
     * getRecommendFood hands back this list itself, not a copy, so edits through it change the
     * bean; it is null until set.
     */
    private List<RemindFoodItem> recommendFood;
    /**
     * The only numeric status here; operatorState is text, so the two cannot be compared directly.
     */
    private int msgState;
    /**
     * Separate from executingTime; setting one leaves the other untouched.
     */
    private String executingTimeString;
    private String healthAccount;
    private String groupId;
    private String indexId;

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExecutingTime() {
        return executingTime;
    }

    public void setExecutingTime(String executingTime) {
        this.executingTime = executingTime;
    }

    public String getInterventionProjectId() {
        return interventionProjectId;
    }

    public void setInterventionProjectId(String interventionProjectId) {
        this.interventionProjectId = interventionProjectId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOperatorState() {
        return operatorState;
    }

    public void setOperatorState(String operatorState) {
        this.operatorState = operatorState;
    }

    public String getInterventionTitle() {
        return interventionTitle;
    }

    public void setInterventionTitle(String interventionTitle) {
        this.interventionTitle = interventionTitle;
    }

    public String getInterventionContent() {
        return interventionContent;
    }

    public void setInterventionContent(String interventionContent) {
        this.interventionContent = interventionContent;
    }

    public List<RemindFoodItem> getRecommendFood() {
        return recommendFood;
    }

    public void setRecommendFood(List<RemindFoodItem> recommendFood) {
        this.recommendFood = recommendFood;
    }

    public String getExecutingTimeString() {
        return executingTimeString;
    }

    public void setExecutingTimeString(String executingTimeString) {
        this.executingTimeString = executingTimeString;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }
}
