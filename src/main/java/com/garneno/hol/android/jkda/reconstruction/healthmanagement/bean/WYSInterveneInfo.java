/*
 * Carries one intervention message record, the element type of WYSInterveneData's list, as plain
 * String fields with a getter and setter each. No field is parsed or validated here: times, status
 * codes and identifiers stay text, so callers must convert and null-check them, and an absent
 * value stays null.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.bean;

public class WYSInterveneInfo {

    private String addTime;//消息添加时间
    private String healthAccount;//患者健康账号
    /**
     * Stored separately from healthAccount despite the identical note; the two setters write
     * different fields and neither value is derived from the other.
     */
    private String inquiryerHealthAccount;//患者健康账号
    private String isPush;
    private String massId;
    private String messageContent;//消息内容
    private String messageId;//消息ID
    private String messageName;//消息标题
    private String messageType;//消息类型
    /**
     * Kept apart from addTime even though both carry the same note; nothing here copies one into
     * the other, so either may be null while the other is set.
     */
    private String msgTime;//消息添加时间
    /**
     * primaryStatus and secondStatus are codes held as strings, so compare them with equals rather
     * than ==.
     */
    private String primaryStatus;//一级查询栏标识
    private String resourceId;//资源id
    private String secondStatus;//二级标识
    private String sendTime;//消息推送时间
    /**
     * state, like isPush, is a string flag rather than a boolean or enum, so an unexpected value
     * is kept as-is instead of being rejected.
     */
    private String state;//消息状态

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
