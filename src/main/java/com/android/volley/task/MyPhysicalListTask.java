/*
 * Posts a paged request for the health-management list. run() sends only currentPage and pageSize,
 * each converted with ConvUtil.NS, to HEALTH_MANAGEMENT_LIST. Both ints must be set before run(),
 * because Java defaults them to 0. The task always uses a JztDialogProcessor built on the given
 * context.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MyPhysicalListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

/**
 * 健康体检
 */
public class MyPhysicalListTask extends AsyncTask<MyPhysicalListBean> {

    private String healthAccount;//账号
    private int currentPage;//当前页
    /**
     * The number of items per page; it holds 0 until setPageSize is called.
     */
    private int pageSize;

    /**
     * The resultClass is passed on to the base class together with the listener and a new
     * JztDialogProcessor.
     */
    public MyPhysicalListTask(Context context, HttpCallback<MyPhysicalListBean> listener, Class resultClass) {// 初始化
        super(context, listener, new JztDialogProcessor(context), resultClass);
    }


    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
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
        method = JztHttpMethod.POST;
        url = URLs.HEALTH_MANAGEMENT_LIST;
        // Each int goes through ConvUtil.NS before it enters the string-valued params map.
        params.put("currentPage", ConvUtil.NS(currentPage));
        params.put("pageSize", ConvUtil.NS(pageSize));
        super.run();
    }
}
