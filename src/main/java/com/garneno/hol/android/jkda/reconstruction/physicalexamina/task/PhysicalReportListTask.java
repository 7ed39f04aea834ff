/*
 * Runs the same paged request as MyPhysicalListTask, a POST to URLs.HEALTH_MANAGEMENT_LIST with
 * currentPage and pageSize, typed to MyPhysicalListBean. Callers fill the page fields through the
 * setters. run copies them into the inherited params, sets method and url, and then defers to the
 * base AsyncTask, which answers through the HttpCallback.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.MyPhysicalListBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class PhysicalReportListTask extends AsyncTask<MyPhysicalListBean> {

    private int currentPage;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    private String healthAccount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Sent as the pageSize parameter after ConvUtil.NS. As an int field it defaults to 0 when
     * setPageSize is never called.
     */
    private int pageSize;


    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public PhysicalReportListTask(Context context,
                                  HttpCallback<MyPhysicalListBean> httpCallback,
                                  Class resultClass)

    {
        // The dialog processor is created per task from the caller's context, and resultClass goes
        // to the base unchanged.
        super(context, httpCallback, new JztDialogProcessor(context), resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {

        // Order matters: method, url and both page parameters are assigned before super.run(), so
        // the base sees a complete request. Values are read only at this point.
        method = JztHttpMethod.POST;
        url = URLs.HEALTH_MANAGEMENT_LIST;
        params.put("currentPage", ConvUtil.NS(currentPage));
        params.put("pageSize", ConvUtil.NS(pageSize));
        super.run();
    }

}
