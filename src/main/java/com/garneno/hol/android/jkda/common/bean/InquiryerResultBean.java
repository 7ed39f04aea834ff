/*
 * Family-member reply: an int success flag, msg, a list of InquiryerBean members, and three counts
 * for the user's own records. The counts are plain ints defaulting to 0, so a count the reply
 * leaves out reads as zero.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The family members of the user, with the counts of the user's own records.
 */
public class InquiryerResultBean implements Serializable {
    private int success;
    private String msg;
    private List<InquiryerBean> list;
    /**
     * The three mySelf counts are separate from list. They are neither summed nor derived here;
     * each is stored and returned exactly as set.
     */
    private int mySelfBldaNum;
    private int mySelfJkbgNum;
    private int mySelfTjNum;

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

    public List<InquiryerBean> getList() {
        return list;
    }

    public void setList(List<InquiryerBean> list) {
        this.list = list;
    }

    public int getMySelfBldaNum() {
        return mySelfBldaNum;
    }

    public void setMySelfBldaNum(int mySelfBldaNum) {
        this.mySelfBldaNum = mySelfBldaNum;
    }

    public int getMySelfJkbgNum() {
        return mySelfJkbgNum;
    }

    public void setMySelfJkbgNum(int mySelfJkbgNum) {
        this.mySelfJkbgNum = mySelfJkbgNum;
    }

    public int getMySelfTjNum() {
        return mySelfTjNum;
    }

    public void setMySelfTjNum(int mySelfTjNum) {
        this.mySelfTjNum = mySelfTjNum;
    }
}
