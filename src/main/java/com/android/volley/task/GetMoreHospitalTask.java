/*
 * Builds a GET to URLs.SEACH_MORE_HOSPITAL from a keyword and paging values kept as strings. No
 * dialog is shown, because the super constructor gets no dialog processor.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * One page of the hospitals whose name matches a keyword.
 */
public class GetMoreHospitalTask extends AsyncTask<HospitalInfoBean> {

    private String keyword;
    /**
     * Stored as strings and sent as given, so a caller passes text such as "1". No parsing or
     * range check happens here.
     */
    private String page;
    private String pageSize;

    public GetMoreHospitalTask(Context context, HttpCallback<HospitalInfoBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.SEACH_MORE_HOSPITAL;
        // Each null becomes "", so an unset task sends keyword, page and pageSize all empty rather
        // than leaving them out.
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("page", page == null ? "" : page);
        params.put("pageSize", pageSize == null ? "" : pageSize);
        // super.run() starts the request, so params must be complete before it is called.
        super.run();
    }
}
