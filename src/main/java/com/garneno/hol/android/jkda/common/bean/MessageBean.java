package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * One message of the message centre list (MessageManagerActivity): its kind (primary/second status),
 * read state and the resource it points at (a case, report or question).
 */
public class MessageBean implements Serializable {
    private int messageId;
    private int resourceId;
    private String messageName;
    private String messageContent;
    private String addTime;
    private int state;
    private int primaryStatus;
    private int secondStatus;
    private String inquiryerHealthAccount;

    public int getMessageId() {
        return messageId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getMessageName() {
        return messageName;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPrimaryStatus() {
        return primaryStatus;
    }

    public int getSecondStatus() {
        return secondStatus;
    }

    public String getInquiryerHealthAccount() {
        return inquiryerHealthAccount;
    }
}
