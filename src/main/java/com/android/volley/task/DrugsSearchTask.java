/*
 * Sends a GET to URLs.HEALTH_REPORT_DRUGS_SEARCH with a keyword and paging values. The caller
 * supplies the DialogProcessor; passing null makes AsyncTask.run() skip the dialog.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DrugsSearchBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

/**
 * 健康报告里按关键字分页搜索药品（药品名、厂家、图片）
 */
public class DrugsSearchTask extends AsyncTask<DrugsSearchBean> {

    private String key;
    /**
     * These defaults make an unset task ask for the first page of ten: page 1 and pageSize 10 are
     * sent as "1" and "10".
     */
    private int page = 1;
    private int pageSize = 10;

    public DrugsSearchTask(Context context, HttpCallback<DrugsSearchBean> callback, DialogProcessor processor, Class resultClass) {
        super(context, callback, processor, resultClass);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.HEALTH_REPORT_DRUGS_SEARCH;
        // A null key becomes "", so params never holds null under "key".
        params.put("key", key == null ? "" : key);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        super.run();
    }
}
