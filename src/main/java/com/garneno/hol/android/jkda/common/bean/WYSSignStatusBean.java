/*
 * Bundles a signing status with a HealthSuit package, an unread message count and the signed
 * doctor; each is stored and returned unchanged.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 签约状态
 */
public class WYSSignStatusBean {
    /**
     * 健康套装
     */
    private HealthSuit packinfo;
    /**
     * 是否签约（"1"表示已签约，"2"表示已申请签约，"99"表示未签约）
     */
    private String isSigned;
    /**
     * "健康档案医生有未读消息数"
     */
    private String unReadHealthyMsgNum;
    /**
     * 签约状态是"已签约"才有此字段，签约健康医生信息内容（所有字段可为null）
     */
    private WYSManagementInfo healthyDoctor;

    public HealthSuit getPackinfo() {
        return packinfo;
    }

    public void setPackinfo(HealthSuit packinfo) {
        this.packinfo = packinfo;
    }

    /**
     * Returns the code as text, so test it with equals("1") before relying on getHealthyDoctor().
     */
    public String getIsSigned() {
        return isSigned;
    }

    /**
     * The unread count is text, so parse it before numeric use and handle null.
     */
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
