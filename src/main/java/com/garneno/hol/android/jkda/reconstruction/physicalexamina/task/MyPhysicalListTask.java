/*
 * Requests one page of a list by POSTing to URLs.HEALTH_MANAGEMENT_LIST. Callers set the page
 * number and size through the setters before run executes. run then fills the inherited method,
 * url and params fields and hands off to the base AsyncTask, typed to MyPhysicalListBean, which
 * reports through the given HttpCallback.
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

public class MyPhysicalListTask extends AsyncTask<MyPhysicalListBean> {

    /**
     * Sent as the currentPage parameter. It stays 0 unless setCurrentPage is called before run.
     */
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

    private int pageSize;


    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public MyPhysicalListTask(Context context,
                              HttpCallback<MyPhysicalListBean> httpCallback,
                              Class resultClass)

    {
        // Each task builds its own JztDialogProcessor from the same context, and resultClass is
        // passed through unchanged.
        super(context, httpCallback, new JztDialogProcessor(context), resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {

        // The fields must be set before super.run() hands off to the base. Page values are read
        // only here, so setters affect a request only if they are called before run.
        method = JztHttpMethod.POST;
        url = URLs.HEALTH_MANAGEMENT_LIST;
        params.put("currentPage", ConvUtil.NS(currentPage));
        params.put("pageSize", ConvUtil.NS(pageSize));
        super.run();
    }

}
