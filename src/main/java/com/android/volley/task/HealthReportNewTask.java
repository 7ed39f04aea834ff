/*
 * Posts one healthAccount to URLs.GET_HEALTH_REPORT_NEW and types the reply as
 * HealthReportNewBean. The account is copied into params only when run is called, so
 * setHealthAccount must come first; an unset account is still null at that point.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HealthReportNewBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class HealthReportNewTask extends AsyncTask<HealthReportNewBean> {

    private String healthAccount;//档案

    /**
     * Uses the base three-argument constructor, so no dialog processor is chosen here.
     */
    public HealthReportNewTask(Context context, HttpCallback<HealthReportNewBean> callback, Class c) {
        super(context, callback, c);
    }


    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }


    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.GET_HEALTH_REPORT_NEW;
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
