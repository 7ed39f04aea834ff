/*
 * Response wrapper that pairs a WYSDoctorInfo payload with a success code and a message, plus two
 * more top-level fields that sit outside data.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSDoctorInfo;

/**
 * Detail of one doctor with whether the user follows them (isAttention 1) and the video price.
 */
public class WYSDoctorDetailResultBean {
    private int success;
    private String msg;
    private WYSDoctorInfo data;
    /**
     * This is an int rather than a boolean, so it keeps whatever number the response carries.
     */
    private int isAttention;
    /**
     * The price is a String, so any formatting passes through unchanged, and callers must parse it
     * before doing arithmetic.
     */
    private String videoPrice;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public WYSDoctorInfo getData() {
        return data;
    }

    public void setData(WYSDoctorInfo data) {
        this.data = data;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

}
