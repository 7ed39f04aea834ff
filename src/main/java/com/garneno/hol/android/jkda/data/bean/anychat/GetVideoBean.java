package com.garneno.hol.android.jkda.data.bean.anychat;

/**
 * Body of the "video call" push to a doctor: who calls (fromUser, userId in the video room),
 * which doctor (doctorId, operator) and the caller's card (resourceId, a PushUserInfoBean in JSON).
 */
public class GetVideoBean {
    private String fromUser;
    private String operator;
    private String doctorId;
    private String userId;
    private String resourceId;

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

}
