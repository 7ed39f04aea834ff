/*
 * Posts healthAccount and structuringId to URLs.Del_STRUCTURE. It uses the raw AsyncTask and
 * HttpCallback types, so the reply bean is fixed only by the class argument c. Both fields are
 * read when run is called, after the setters, and the getters just return what was set.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class HealthReportOrClinicreCordsDeleteAsyncTask extends AsyncTask {
    private String healthAccount;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }


    private String structuringId;


    public HealthReportOrClinicreCordsDeleteAsyncTask(Context context, HttpCallback callback, Class c) {
        super(context, callback, c);
    }


    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.Del_STRUCTURE;
        params.put("healthAccount",healthAccount);
        // The key is structuringId in camel case, unlike structuring_id in HealthReportAsyncTask.
        params.put("structuringId",structuringId);
        super.run();
    }

    public String getStructuringId() {
        return structuringId;
    }

    public void setStructuringId(String structuringId) {
        this.structuringId = structuringId;
    }
}
