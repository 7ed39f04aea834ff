/*
 * Requests one page from URLs.HEALTH_MANAGEMENT_LIST by POST, with the same paging shape as
 * WYSInterveneListTask. The caller sets currentPage and pageSize, and run converts both with
 * ConvUtil.NS into params before calling the base run.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.WYSManagementResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

public class WYSManagementListTask extends AsyncTask<WYSManagementResultBean> {

    /**
     * Unset paging fields stay 0 and are put into params as such.
     */
    private int currentPage;
    private int pageSize;

    /**
     * The Activity and Context constructors behave alike, each wrapping the context in a new
     * JztDialogProcessor.
     */
    public WYSManagementListTask(Activity context, HttpCallback<WYSManagementResultBean> callback, Class doctorSectionBeanClass) {
        super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
    }

    public WYSManagementListTask(Context context, HttpCallback<WYSManagementResultBean> callback, Class resultClass) {
            super(context, callback, new JztDialogProcessor(context), resultClass);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        super.method = JztHttpMethod.POST;
        super.url = URLs.HEALTH_MANAGEMENT_LIST;
        // Only these two keys are added. params is not cleared first, so anything already in it
        // stays alongside them.
        params.put("currentPage", ConvUtil.NS(currentPage));
        params.put("pageSize", ConvUtil.NS(pageSize));
        super.run();
    }

}
