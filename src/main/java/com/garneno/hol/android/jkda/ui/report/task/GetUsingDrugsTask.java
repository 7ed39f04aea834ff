/*
 * Fetches the list of drugs in use for the current user's health report with a GET request. run
 * adds two parameters, the account from setHealthAccount and the user's srId under the key jkbgId,
 * then calls super.run().
 */
package com.garneno.hol.android.jkda.ui.report.task;

import android.content.Context;

import com.android.volley.task.AsyncTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.bean.UsingDrugsResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

/**
 * 获取使用药品列表
 */
public class GetUsingDrugsTask extends AsyncTask<UsingDrugsResult> {

    /**
     * Stays null until setHealthAccount is called; run sends whatever value it holds at that
     * moment.
     */
    private String healthAccount;

    public GetUsingDrugsTask(Context context, HttpCallback<UsingDrugsResult> abDataCallBack, DialogProcessor dialogProcessor, Class resultClass) {
        super(context, abDataCallBack, dialogProcessor, resultClass);
    }

    public GetUsingDrugsTask(Context context, HttpCallback<UsingDrugsResult> abDataCallBack, Class resultClass) {
        super(context, abDataCallBack, resultClass);
    }

    /**
     * 系统账号
     * @param healthAccount
     */
    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.REPORT_GET_USING_DRUGS;
        // The report id is read from the application singleton on each run, so it reflects the
        // user logged in at that time.
        params.put("jkbgId", JztApplication.getInstance().getUserInfo().getSrId());
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
