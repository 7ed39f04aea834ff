/*
 * Holds the sign-status reply: a signed flag and an unread-message count as Strings, plus the
 * nested WYSManagementInfo of the doctor, which stays null until set.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.bean;

public class WYSSignStatusBean {

    private String isSigned;
    private String unReadHealthyMsgNum;
    /**
     * Callers must null-check this before reading any doctor field.
     */
    private WYSManagementInfo healthyDoctor;

    public String getIsSigned() {
        return isSigned;
    }

    public String getUnReadHealthyMsgNum() {
        return unReadHealthyMsgNum;
    }

    public WYSManagementInfo getHealthyDoctor() {
        return healthyDoctor;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    public void setUnReadHealthyMsgNum(String unReadHealthyMsgNum) {
        this.unReadHealthyMsgNum = unReadHealthyMsgNum;
    }

    public void setHealthyDoctor(WYSManagementInfo healthyDoctor) {
        this.healthyDoctor = healthyDoctor;
    }


}
