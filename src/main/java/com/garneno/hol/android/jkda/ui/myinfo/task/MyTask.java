/*
 * Issues a GET to URLs.GET_JIFEN_TOTAL with the health account as the only parameter. The single
 * constructor takes an Activity and a DialogProcessor chosen by the caller. setHealthAccount
 * should be called before run, which fills method, url and params and then delegates to the base
 * class run.
 */
package com.garneno.hol.android.jkda.ui.myinfo.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MyTask extends AsyncTask<HttpBackResult> {


    /**
     * Null until setHealthAccount is called; run puts it into params as it is.
     */
    private String healthAccount;

    public MyTask(Activity context, HttpCallback<HttpBackResult> httpCallback, DialogProcessor dialogProcessor, Class resultClass) {
        super(context, httpCallback, dialogProcessor, resultClass);
    }


    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }


    @Override
    public void run() throws DatabaseException, JSONException {
        method= JztHttpMethod.GET;
        url=URLs.GET_JIFEN_TOTAL;
        params.put("healthAccount",healthAccount);
        super.run();
    }
}
