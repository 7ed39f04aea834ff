/*
 * Records one intervention message entry: ids, account fields, name and content, two status
 * levels, a push flag, several time fields and a numeric stamp. Every value except stamp is a
 * String held as given, and each getter and setter only reads or writes its field.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 我的干预单
 */

public class WYSInterveneInfo {

    private String messageId;
    /**
     * Separate from inquiryerHealthAccount; the two account values are set independently.
     */
    private String healthAccount;
    private String messageName;
    private String messageContent;
    /**
     * Stored apart from secondStatus and state, and no combination of the three is checked, so
     * each must be read on its own.
     */
    private String primaryStatus;
    private String secondStatus;
    /**
     * A String flag, so test it with equals rather than treating it as a boolean.
     */
    private String isPush;
    /**
     * addTime, sendTime and msgTime are independent Strings with no format enforced here, so
     * sorting or comparing them as times needs parsing first.
     */
    private String addTime;
    private String sendTime;
    private String state;
    private String resourceId;
    private String inquiryerHealthAccount;
    private String messageType;
    private String massId;
    private String msgTime;
    /**
     * The only numeric field. It is a long that reads 0 until set, so 0 cannot be told apart from
     * a missing stamp, and it is not computed from addTime, sendTime or msgTime.
     */
    private long stamp;

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public String getMessageName() {
        return messageName;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getPrimaryStatus() {
        return primaryStatus;
    }

    public String getSecondStatus() {
        return secondStatus;
    }

    public String getIsPush() {
        return isPush;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getState() {
        return state;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getInquiryerHealthAccount() {
        return inquiryerHealthAccount;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMassId() {
        return massId;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setPrimaryStatus(String primaryStatus) {
        this.primaryStatus = primaryStatus;
    }

    public void setSecondStatus(String secondStatus) {
        this.secondStatus = secondStatus;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setInquiryerHealthAccount(String inquiryerHealthAccount) {
        this.inquiryerHealthAccount = inquiryerHealthAccount;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMassId(String massId) {
        this.massId = massId;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
}
