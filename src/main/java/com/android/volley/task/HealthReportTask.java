/*
 * Posts healthAccount and a scheme id to URLs.HEALTH_ANALYSIS, the same URL
 * HealthReportAnalysisTask uses, and types the reply as HealthReportBackBean. Set both fields
 * before run, which copies them into params.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HealthReportBackBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class HealthReportTask extends AsyncTask<HealthReportBackBean> {
    private String healthAccount;
    private String srId;

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HEALTH_ANALYSIS;
        params.put("healthAccount",getHealthAccount());
        // The srId field goes out under the key schemeID. Renaming the field does not change the
        // request, and the name srId never appears in it.
        params.put("schemeID",srId);
        super.run();
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getSrId() {
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    public HealthReportTask(Context context, HttpCallback<HealthReportBackBean> callback, Class c) {
            super(context, callback, c);

    }
}
