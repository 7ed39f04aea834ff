/*
 * Requests one page of the user's consultation list as a GET call. The caller sets healthAccount
 * and currentPage through the setters, then calls run(). run() copies them into the inherited
 * method, url and params fields and hands off to the base run(). The setters must therefore be
 * called before run(), because their values are read only at that moment.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MyConsultationResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

public class MyConsultationTask extends AsyncTask<MyConsultationResultBean> {

    private int currentPage;//当前页

    private String healthAccount;//账号

    public MyConsultationTask(Activity activity, HttpCallback<MyConsultationResultBean> listener, Class resultClass) {// 初始化
        // The task always gets a new JztDialogProcessor built on the same activity it is given.
        super(activity, listener, new JztDialogProcessor(activity), resultClass);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.INQUIRY_MY_CONSULTATION;
        params.put("healthAccount", healthAccount);
        params.put("currentPage", ConvUtil.NS(currentPage));
        super.run();
    }


}
