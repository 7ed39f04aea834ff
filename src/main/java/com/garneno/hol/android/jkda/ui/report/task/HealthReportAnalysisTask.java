/*
 * Builds a POST request to the health-analysis URL whose only parameter is healthAccount, with the
 * result typed as HealthyAnalysisBean. Only the constructor without a DialogProcessor exists here.
 */
package com.garneno.hol.android.jkda.ui.report.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.ui.report.bean.HealthyAnalysisBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class HealthReportAnalysisTask extends AsyncTask<HealthyAnalysisBean> {

    private String healthAccount;

    public HealthReportAnalysisTask(Context context, HttpCallback<HealthyAnalysisBean> callback, Class resultType) {
        super(context, callback, resultType);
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
        url = URLs.HEALTH_ANALYSIS;
        // This reads the account through the getter rather than the field; both give the value
        // last passed to setHealthAccount, or null if none was passed.
        params.put("healthAccount", getHealthAccount());
        super.run();
    }
}
