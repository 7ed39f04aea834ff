/*
 * Posts a single healthAccount to URLs.HEALTH_ANALYSIS and types the reply as HealthyAnalysisBean.
 * The account must be set before run, which reads it through the getter when building params.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HealthyAnalysisBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class HealthReportAnalysisTask extends AsyncTask<HealthyAnalysisBean> {
    private String healthAccount;

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HEALTH_ANALYSIS;
        // HealthReportTask posts to this same URL but also sends schemeID and expects a
        // HealthReportBackBean.
        params.put("healthAccount",getHealthAccount());
        super.run();
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public HealthReportAnalysisTask(Context context, HttpCallback<HealthyAnalysisBean> callback, Class c) {
            super(context, callback, c);
    }
}
