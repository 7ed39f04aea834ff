/*
 * Response wrapper extending BaseResult whose data field carries a list of MemberInfoBean members.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

import java.util.List;

/**
 * 成员数据
 */
public class MemberInfoData extends BaseResult {
    public List<MemberInfoBean> getData() {
        return data;
    }

    public void setData(List<MemberInfoBean> data) {
        this.data = data;
    }

    private List<MemberInfoBean> data;
}
