/*
 * Wraps an ask-detail result in two nested parts, a refund object and a video message object, each
 * with its own getter and setter. Either part stays null until set.
 */
package com.garneno.hol.android.jkda.common.bean;

public class WYSAskDetailDataBean {
    private RefundDataObjectBean refund;

    private WYSAskDetailDataObjectBean videoMessageVo;

    public RefundDataObjectBean getRefund() {
        return refund;
    }

    public void setRefund(RefundDataObjectBean refund) {
        this.refund = refund;
    }

    public WYSAskDetailDataObjectBean getVideoMessageVo() {
        return videoMessageVo;
    }

    public void setVideoMessageVo(WYSAskDetailDataObjectBean videoMessageVo) {
        this.videoMessageVo = videoMessageVo;
    }

}
