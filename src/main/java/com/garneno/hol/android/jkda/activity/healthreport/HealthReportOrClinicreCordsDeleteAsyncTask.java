/*
 * Background POST task that sends a health account and a structuring id to URLs.Del_STRUCTURE,
 * passing the callback and result class to the base AsyncTask. The setters must be called before
 * run, which copies both fields into params.
 */
package com.garneno.hol.android.jkda.activity.healthreport;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class HealthReportOrClinicreCordsDeleteAsyncTask extends AsyncTask {

    private String healthAccount;
    private String structuringId;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getStructuringId() {
        return structuringId;
    }

    public void setStructuringId(String structuringId) {
        this.structuringId = structuringId;
    }

    public HealthReportOrClinicreCordsDeleteAsyncTask(Context context, HttpCallback httpCallback, Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // All three request parts are set before super.run, which sends the request.
        method = JztHttpMethod.POST;
        url = URLs.Del_STRUCTURE;
        params.put("healthAccount", healthAccount);
        // The key is spelled structuringId, unlike structuring_id in the other two tasks, and
        // changing either spelling changes what the server receives.
        params.put("structuringId", structuringId);
        super.run();
    }

}
