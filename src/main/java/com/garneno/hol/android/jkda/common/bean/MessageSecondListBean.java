/*
 * Holds a list response made of a success flag, a message, a numeric code and a list of
 * MessageDetail records. Each MessageDetail carries per-message values plus an ext string, which
 * getExt parses with Gson into a MessageDetailExt on every call. The three types share no state
 * beyond containment. Nothing here fills or checks any field, so each value is whatever a caller
 * or deserializer set: unset ints are 0, booleans false and references null.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.google.gson.Gson;

import java.util.List;

public class MessageSecondListBean {


    private boolean success;
    private String msg;

    private int code;

    /**
     * Reached through getList and setList, not getData and setData; a field-based mapper such as
     * Gson would match the JSON key data, while bean-style callers see a property called list.
     */
    private List<MessageDetail> data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this bean; it
     * is null until set.
     */
    public List<MessageDetail> getList() {
        return data;
    }

    public void setList(List<MessageDetail> list) {
        this.data = list;
    }

    /**
     * One message entry whose fields are stored and returned unchanged, except ext, which is only
     * exposed in parsed form through getExt.
     */
    public static class MessageDetail {
        private String url;
        /**
         * Read by isShowTime() and written by setShowTime(); a field-based mapper would look for
         * the key isShowTime, not showTime.
         */
        private boolean isShowTime;
        private String addTime;
        /**
         * Held as a long, unlike addTime and msgTime, which are kept as text; no conversion
         * between them happens here.
         */
        private long sendTimeNew;
        private String courseJzsjMin;
        private String courseJzsjMax;
        private String yy;
        private String messageName;
        private String messageContent;
        private String structuringId;
        private int billType;
        private String healthAccount;
        private int messageType;
        private int messageId;
        private String massId;
        private String msgTime;
        private String status;
        private int primaryStatus;
        private int secondStatus;
        private int state;
        private int isPush;
        private String resourceId;
        private String inquiryerHealthAccount;
        private int courseId;
        private String courseName;
        private int srId;
        /**
         * Raw JSON text; no getter returns it as a string, it is only read when getExt parses it.
         */
        private String ext;

        public boolean isShowTime() {
            return isShowTime;
        }

        public void setShowTime(boolean showTime) {
            isShowTime = showTime;
        }

        public int getMessageId() {
            return messageId;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public String getHealthAccount() {
            return healthAccount;
        }

        public void setHealthAccount(String healthAccount) {
            this.healthAccount = healthAccount;
        }

        public String getMessageName() {
            return messageName;
        }

        public void setMessageName(String messageName) {
            this.messageName = messageName;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getSendTimeNew() {
            return sendTimeNew;
        }

        public void setSendTimeNew(long sendTimeNew) {
            this.sendTimeNew = sendTimeNew;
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

        public int getIsPush() {
            return isPush;
        }

        public void setIsPush(int isPush) {
            this.isPush = isPush;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getInquiryerHealthAccount() {
            return inquiryerHealthAccount;
        }

        public void setInquiryerHealthAccount(String inquiryerHealthAccount) {
            this.inquiryerHealthAccount = inquiryerHealthAccount;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public String getMassId() {
            return massId;
        }

        public void setMassId(String massId) {
            this.massId = massId;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public void setMsgTime(String msgTime) {
            this.msgTime = msgTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getSrId() {
            return srId;
        }

        public void setSrId(int srId) {
            this.srId = srId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getStructuringId() {
            return structuringId;
        }

        public void setStructuringId(String structuringId) {
            this.structuringId = structuringId;
        }

        public int getBillType() {
            return billType;
        }

        public void setBillType(int billType) {
            this.billType = billType;
        }

        public String getYy() {
            return yy;
        }

        public void setYy(String yy) {
            this.yy = yy;
        }

        public String getCourseJzsjMax() {
            return courseJzsjMax;
        }

        public void setCourseJzsjMax(String courseJzsjMax) {
            this.courseJzsjMax = courseJzsjMax;
        }

        public String getCourseJzsjMin() {
            return courseJzsjMin;
        }

        public void setCourseJzsjMin(String courseJzsjMin) {
            this.courseJzsjMin = courseJzsjMin;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Parses ext anew with a fresh Gson on each call, so every call returns a new object and
         * edits to it are never written back to ext; callers needing it repeatedly should keep one
         * result. A null ext gives null, and text that cannot be read as a MessageDetailExt throws
         * inside the try and also gives null, so callers must null-check. Example: ext of
         * {"doctorName":"A"} yields an object with doctorName A and the other seven fields null.
         */
        public MessageDetailExt getExt() {
            MessageDetailExt messageDetailExt = null;
            try {
                Gson gson = new Gson();
                messageDetailExt = gson.fromJson(ext, MessageDetailExt.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return messageDetailExt;
        }

        /**
         * Takes text while getExt returns a parsed object; the text is not checked here, so bad
         * JSON shows up only later as a null from getExt.
         */
        public void setExt(String ext) {
            this.ext = ext;
        }
    }

    /**
     * Target type for getExt: its field names are the JSON keys Gson matches in ext, so renaming a
     * field stops that key from being read unless the ext text changes too.
     */
    public static class MessageDetailExt {

        private String examCenterId;
        private String orderNum;
        private String doctorName;
        private String doctorAccount;
        private String doctorImageUrl;
        private String healthCard;
        private String serviceNumber;
        private String tcid;

        public String getDoctorImageUrl() {
            return doctorImageUrl;
        }

        public void setDoctorImageUrl(String doctorImageUrl) {
            this.doctorImageUrl = doctorImageUrl;
        }

        public String getDoctorAccount() {
            return doctorAccount;
        }

        public void setDoctorAccount(String doctorAccount) {
            this.doctorAccount = doctorAccount;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getExamCenterId() {
            return examCenterId;
        }

        public void setExamCenterId(String examCenterId) {
            this.examCenterId = examCenterId;
        }

        public String getHealthCard() {
            return healthCard;
        }

        public void setHealthCard(String healthCard) {
            this.healthCard = healthCard;
        }

        public String getServiceNumber() {
            return serviceNumber;
        }

        public void setServiceNumber(String serviceNumber) {
            this.serviceNumber = serviceNumber;
        }

        public String getTcid() {
            return tcid;
        }

        public void setTcid(String tcid) {
            this.tcid = tcid;
        }
    }
}
