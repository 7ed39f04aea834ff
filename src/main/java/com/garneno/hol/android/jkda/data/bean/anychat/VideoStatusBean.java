/*
 * Holds a status response of an integer success code, a message, a pay number and a video type,
 * each with a plain getter and setter.
 */
package com.garneno.hol.android.jkda.data.bean.anychat;

public class VideoStatusBean {
    private int success;
    private String msg;
    /**
     * The field name starts with an upper-case P, so anything that maps by field name sees PayNum,
     * while the accessors are getPayNum and setPayNum.
     */
    private String PayNum;
    private String videoType;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getPayNum() {
        return PayNum;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPayNum(String payNum) {
        PayNum = payNum;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
