/*
 * Mixes primitive and wrapper fields: the wrappers can hold null, while type and examNum read 0
 * when unset.
 */
package com.garneno.hol.android.jkda.data.bean.healthcard;

import java.io.Serializable;

/**
 * A health card: number, type, validity and the services left on it.
 */
public class HealthCardBean implements Serializable {
    /**
     * Integer, so it can be null; passing it where an int is expected unboxes it and throws
     * NullPointerException when null.
     */
    private Integer userId;
    private String cardNum;
    private String password;
    private int type;
    /**
     * Long and possibly null, so check it before unboxing it or comparing it with <.
     */
    private Long effectTime;
    private int examNum;
    /**
     * Both counts are Integer and may be null. Arithmetic on them, such as 5 minus 3 giving 2,
     * unboxes both values, so it needs each one to be non-null.
     */
    private Integer videoInquiryNum;
    private Integer videoTotalNum;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(Long effectTime) {
        this.effectTime = effectTime;
    }

    public int getExamNum() {
        return examNum;
    }

    public void setExamNum(int examNum) {
        this.examNum = examNum;
    }

    public Integer getVideoInquiryNum() {
        return videoInquiryNum;
    }

    public void setVideoInquiryNum(Integer videoInquiryNum) {
        this.videoInquiryNum = videoInquiryNum;
    }

    public Integer getVideoTotalNum() {
        return videoTotalNum;
    }

    public void setVideoTotalNum(Integer videoTotalNum) {
        this.videoTotalNum = videoTotalNum;
    }
}
