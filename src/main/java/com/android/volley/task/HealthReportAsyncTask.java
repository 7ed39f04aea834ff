/*
 * Posts healthAccount and structuring_id to URLs.HEALTH_REPORT. It extends the raw AsyncTask and
 * takes a raw HttpCallback, so no bean type is fixed here and callers pass the class c alongside.
 * Both setters must be called before run copies the fields into params.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class HealthReportAsyncTask extends AsyncTask {
    private String healthAccount;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    private String structuring_id;

    public String getStructuring_id() {
        return structuring_id;
    }

    public void setStructuring_id(String structuring_id) {
        this.structuring_id = structuring_id;
    }

    public HealthReportAsyncTask(Context context, HttpCallback callback, Class c) {
        super(context, callback, c);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HEALTH_REPORT;
        params.put("healthAccount",healthAccount);
        // The key is spelled structuring_id here but structuringId in
        // HealthReportOrClinicreCordsDeleteAsyncTask, so keep the spelling that each task uses.
        params.put("structuring_id",structuring_id);
        super.run();
    }
}
