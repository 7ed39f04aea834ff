/*
 * Builds a GET to URLs.SEACH_MORE_DOCTOR from a keyword and int paging values, with no dialog.
 * AsyncTask.run() then queues the request through the cache policy.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * One page of the doctors whose name, hospital or department matches a keyword.
 */
public class GetMoreDoctorTask extends AsyncTask<DoctorInfoBean> {

    private String keyword;
    /**
     * Unset ints stay 0, so page and pageSize go out as "0" unless their setters are called.
     * String.valueOf(2) gives "2".
     */
    private int page;
    private int pageSize;

    public GetMoreDoctorTask(Context context, HttpCallback<DoctorInfoBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
        this.url = URLs.SEACH_MORE_DOCTOR;
        // A null keyword is sent as "", so the key is always present.
        params.put("keyword", keyword == null ? "" : keyword);
        // Unlike GetMoreHospitalTask, paging here is numeric and is converted to text only at send
        // time.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        super.run();
    }
}
