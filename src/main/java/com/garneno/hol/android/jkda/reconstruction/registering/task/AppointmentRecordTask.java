/*
 * Builds a paged GET request to URLs.REGISTERING_RECORDS: the caller sets phoneNum, page and
 * pageSize, and run() puts them into the inherited params before delegating to the base run().
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.AppointmentRecordBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class AppointmentRecordTask extends AsyncTask<AppointmentRecordBean> {
    private String phoneNum;
    /**
     * If never set, both ints keep Java's default of 0 and are then sent as "0".
     */
    private int page, pageSize;

    public AppointmentRecordTask(Context context, HttpCallback<AppointmentRecordBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        url = URLs.REGISTERING_RECORDS;
        params.put("phoneNum", getPhoneNum());
        // Appending an empty string turns the int into its decimal text, so page 3 is sent as "3";
        // pageSize on the next line is converted the same way.
        params.put("page", getPage() + "");
        params.put("pageSize", getPageSize() + "");
        super.run();
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

}
