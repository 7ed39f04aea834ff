/*
 * Holds a video pay number result: an int success flag, a message, the PayNum value as text and a
 * video type.
 */
package com.garneno.hol.android.jkda.common.bean;

public class WYSVideoPayNumBean {
    private int success;
    private String msg;
    private String PayNum;

    /**
     * 视频类型
     */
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

    /**
     * The parameter payNum differs from the field PayNum by case, so the plain assignment reaches
     * the field without needing this.
     */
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
