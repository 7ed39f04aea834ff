/*
 * Adds a list of RemindMemberItemBean entries, data, to the inherited BaseResult fields; it stays
 * null until set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class RemindMemberBean extends BaseResult {
    private List<RemindMemberItemBean> data;

    public List<RemindMemberItemBean> getData() {
        return data;
    }

    public void setData(List<RemindMemberItemBean> data) {
        this.data = data;
    }
}
