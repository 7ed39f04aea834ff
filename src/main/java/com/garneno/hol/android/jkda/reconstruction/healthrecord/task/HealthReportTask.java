/*
 * Posts a health account and a report id to the analysis endpoint and types the result as
 * HealthReportBackBean. Both values must be set before run.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.HealthReportBackBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

//健康报告
public class HealthReportTask extends AsyncTask<HealthReportBackBean> {

    private String healthAccount;
    private String srId;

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

    public HealthReportTask(Context context, HttpCallback<HealthReportBackBean> callback, Class result) {
        super(context, callback, result);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HEALTH_ANALYSIS;
        // The report id goes out under the key schemeID, not srId, so the setter name and the
        // request key differ. The account is read through its getter while srId is read from the
        // field; both give the stored value.
        params.put("healthAccount", getHealthAccount());
        params.put("schemeID", srId);
        super.run();
    }
}
