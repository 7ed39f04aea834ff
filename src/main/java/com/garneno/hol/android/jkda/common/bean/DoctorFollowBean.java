package com.garneno.hol.android.jkda.common.bean;

/**
 * Reply of follow / unfollow a doctor: isAttention 1 when the doctor is now followed.
 */
public class DoctorFollowBean {
    private int success;
    private String msg;
    private int isAttention;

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

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

}
