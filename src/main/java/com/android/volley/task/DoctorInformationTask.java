/*
 * Builds a GET to URLs.DOCTOR_INFORMATION_LIST from a page number, page size, doctor id and sort
 * id. AsyncTask.run() then shows the JztDialogProcessor dialog and queues the request. The setters
 * only store values, and nothing is sent until run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DoctorInformationResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

/**
 * 医生资讯: one page of the news a doctor has published.
 */
public class DoctorInformationTask extends AsyncTask<DoctorInformationResultBean> {

    /**
     * The int fields default to 0, so page, pagesize and sortId are converted from 0 when their
     * setters are never called.
     */
    private int page;
    private int pagesize;
    private String docId;
    private int sortId;

    public DoctorInformationTask(Context context, HttpCallback<DoctorInformationResultBean> callback,
                                 Class<DoctorInformationResultBean> resultClass) {
        super(context, callback, new JztDialogProcessor(context), resultClass);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.DOCTOR_INFORMATION_LIST;
        params.put("page", ConvUtil.NS(page));
        // The field pagesize is sent under the camel-case key "pageSize".
        params.put("pageSize", ConvUtil.NS(pagesize));
        // A null docId is sent as an empty string.
        params.put("docId", docId == null ? "" : docId);
        params.put("sortId", ConvUtil.NS(sortId));
        super.run();
    }
}
