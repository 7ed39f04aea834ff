/*
 * Builds a push message body from a sender, a list of recipient ids, a title and a content line.
 * The title, two status codes, the message type and the client target start with preset defaults.
 * Only setContent does work beyond storing: it formats a reminder sentence around a user name.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import android.text.TextUtils;

import java.util.List;

public class PushMsgBody {
    private String from;
    private List<String> toUserList;
    /**
     * The default title reads, in English, "remind the doctor to write a prescription"; setTitle
     * replaces it.
     */
    private String title = "提醒医生开处方";
    private String content;
    private int primaryStatus = 1;
    private int secondStatus = 2;
    private int messageType = 1;
    private String clientTarget = "JKDA_DR";

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public List<String> getToUserList() {
        return toUserList;
    }

    public void setToUserList(List<String> toUserList) {
        this.toUserList = toUserList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Takes a user name, not finished content: the name fills the slot in the sentence "user %s
     * reminds you to handle his video order". A null or empty name leaves the slot blank, so
     * getContent never returns the raw argument.
     */
    public void setContent(String userName) {
        String content1 = String.format( "用户%s" +
                "提醒您处理他的视频订单了。", TextUtils.isEmpty(userName)?"":userName);
        this.content = content1;
    }

    public int getPrimaryStatus() {
        return primaryStatus;
    }

    public void setPrimaryStatus(int primaryStatus) {
        this.primaryStatus = primaryStatus;
    }

    public int getSecondStatus() {
        return secondStatus;
    }

    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getClientTarget() {
        return clientTarget;
    }

    public void setClientTarget(String clientTarget) {
        this.clientTarget = clientTarget;
    }
}
