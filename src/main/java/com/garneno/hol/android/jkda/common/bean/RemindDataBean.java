/*
 * Adds a list of RemindDataItemBean entries, data, to the inherited BaseResult fields; it stays
 * null until set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class RemindDataBean extends BaseResult {

    private List<RemindDataItemBean> data;

    public List<RemindDataItemBean> getData() {
        return data;
    }

    public void setData(List<RemindDataItemBean> data) {
        this.data = data;
    }
}
