/*
 * Posts a request for one page of the user's information list, filtered by a numeric type.
 * healthAccount, currentPage and type are set before run(), which turns them into string params.
 * The caller can supply its own DialogProcessor, or let the second constructor build a
 * JztDialogProcessor from the context.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

/**
 * 我的资讯
 */
public class MyInformationTask extends AsyncTask<MyInformationResultBean> {

    private String healthAccount;
    /**
     * Defaults to 0 when never set, and 0 is then sent as the page.
     */
    private int currentPage;//当前页
    /**
     * An int sent as its decimal text; for example type 2 is sent as "2".
     */
    private int type;//信息类型

    /**
     * Passes the caller's DialogProcessor straight through to the base class, and that processor
     * may be any implementation.
     */
    public MyInformationTask(Context context, HttpCallback<MyInformationResultBean> listener, DialogProcessor dialogProcessor, Class resultClass) {// 初始化
        super(context, listener, dialogProcessor, resultClass);
    }

    /**
     * Always creates a JztDialogProcessor on the given context for the dialog handling.
     */
    public MyInformationTask(Context context, HttpCallback<MyInformationResultBean> callBack,
                             Class<MyInformationResultBean> doctorSectionBeanClass) {
        super(context, callBack, new JztDialogProcessor(context), doctorSectionBeanClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MY_INFORMATION_LIST;
        params.put("healthAccount", healthAccount);
        params.put("currentPage", "" + currentPage);
        params.put("type", "" + type);
        super.run();
    }

}
