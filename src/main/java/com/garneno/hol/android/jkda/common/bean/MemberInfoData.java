/*
 * Extends BaseResult with a data field holding a list of MemberInfoBean, null until set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class MemberInfoData extends BaseResult {

    private List<MemberInfoBean> data;

    public List<MemberInfoBean> getData() {
        return data;
    }

    public void setData(List<MemberInfoBean> data) {
        this.data = data;
    }
}
