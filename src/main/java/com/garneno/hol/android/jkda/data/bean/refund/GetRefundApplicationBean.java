/*
 * Collects the fields of a refund application before it is sent: the account and order it
 * concerns, the order, payment and refund types, the reason and description, and the two amounts.
 * Every field is a String, including money, so values go out exactly as the caller formats them.
 * No arithmetic or validation happens here.
 */
package com.garneno.hol.android.jkda.data.bean.refund;

import java.io.Serializable;

/**
 * A refund application to send.
 */
public class GetRefundApplicationBean implements Serializable {
    private String healthAccount;
    private String orderNum;
    private String orderType;
    private String payType;
    private String refundDes;
    /**
     * refundMoney and totalMoney are text, so they must be parsed before being compared as
     * numbers. Compared as strings, "9" sorts after "10".
     */
    private String refundMoney;
    private String refundReason;
    /**
     * refundType is a String here but an int in RefundApplicationResultBean.DataBean, so moving a
     * value between the two needs a conversion.
     */
    private String refundType;
    private String serviceName;
    private String totalMoney;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRefundDes() {
        return refundDes;
    }

    public void setRefundDes(String refundDes) {
        this.refundDes = refundDes;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
