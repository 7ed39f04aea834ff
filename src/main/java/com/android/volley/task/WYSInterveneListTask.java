/*
 * Requests one page from URLs.HEALTH_INTERVENE_LIST by POST. The caller sets currentPage and
 * pageSize, and run turns both ints into params values with ConvUtil.NS before calling the base
 * run.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.WYSInterveneBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

public class WYSInterveneListTask extends AsyncTask<WYSInterveneBean>{

    /**
     * Both paging fields default to 0 when their setters are not called, and that 0 is what run
     * puts into params.
     */
    private int currentPage;
    private int pageSize;

    public WYSInterveneListTask(Activity context, HttpCallback<WYSInterveneBean> callback, Class doctorSectionBeanClass) {
        super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
    }

    /**
     * Same as the Activity constructor but accepts any Context; both build a JztDialogProcessor
     * from it.
     */
    public WYSInterveneListTask(Context context, HttpCallback<WYSInterveneBean> callback, Class resultClass) {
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
        super.url = URLs.HEALTH_INTERVENE_LIST;
        // params is not cleared here, unlike in WYSDoctorListTask, so keys already in it stay.
        params.put("currentPage", ConvUtil.NS(currentPage));
        params.put("pageSize", ConvUtil.NS(pageSize));
        super.run();
    }

}
