/*
 * Plain holder for three values with no logic; rejectDetail is typed Object, so callers must check
 * and cast its runtime type before using it.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 解除绑定
 */
public class Reject {

    private String rejectId;//         解绑prussId

    /**
     * Kept as text; no date parsing or comparison happens here.
     */
    private String rejectTime;//       最近一次解绑时间

    private Object rejectDetail;//       解绑成员详细信息

    public String getRejectId() {
        return rejectId;
    }

    public void setRejectId(String rejectId) {
        this.rejectId = rejectId;
    }

    public String getRejectTime() {
        return rejectTime;
    }

    public void setRejectTime(String rejectTime) {
        this.rejectTime = rejectTime;
    }

    public Object getRejectDetail() {
        return rejectDetail;
    }

    public void setRejectDetail(Object rejectDetail) {
        this.rejectDetail = rejectDetail;
    }
}
