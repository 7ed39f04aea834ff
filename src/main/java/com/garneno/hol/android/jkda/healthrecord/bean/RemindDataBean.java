/*
 * Response wrapper extending BaseResult whose data field holds the list of RemindDataItemBean
 * reminders.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

import java.util.List;

/**
 * 智能提醒数据
 */
public class RemindDataBean extends BaseResult {

    public List<RemindDataItemBean> getData() {
        return data;
    }

    public void setData(List<RemindDataItemBean> data) {
        this.data = data;
    }

    private List<RemindDataItemBean> data;


}
