/*
 * Background POST task that sends a health account and a structuring id to URLs.HEALTH_REPORT. It
 * builds the same request shape as ClinicreCordsAsyncTask and differs only in the URL.
 */
package com.garneno.hol.android.jkda.activity.healthreport;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class HealthReportAsyncTask extends AsyncTask {

    private String healthAccount;
    private String structuring_id;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getStructuring_id() {
        return structuring_id;
    }

    public void setStructuring_id(String structuring_id) {
        this.structuring_id = structuring_id;
    }

    public HealthReportAsyncTask(Context context, HttpCallback httpCallback, Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // The fields are read only when run executes, so the setters must be called first;
        // super.run then sends the filled-in request.
        method = JztHttpMethod.POST;
        url = URLs.HEALTH_REPORT;
        params.put("healthAccount", healthAccount);
        params.put("structuring_id", structuring_id);
        super.run();
    }

}
