/*
 * Request task that sends one drug entry for the current user's health report as GET parameters.
 * Callers set the account, disease and drug fields through the setters before calling run. run
 * fills the inherited method, url and params and then calls super.run().
 */
package com.garneno.hol.android.jkda.ui.report.task;

import android.content.Context;

import com.android.volley.task.AsyncTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class AddDrugsTask extends AsyncTask<HttpBackResult> {

    /**
     * Like the other fields, it stays null until its setter is called, and run sends whatever
     * value it holds.
     */
    private String healthAccount;

    private String disease;

    private String drugId;

    private String drugName;

    private String drugTime;

    public AddDrugsTask(Context context, HttpCallback<HttpBackResult> abDataCallBack, DialogProcessor dialogProcessor, Class resultClass) {
        super(context, abDataCallBack, dialogProcessor, resultClass);
    }

    public AddDrugsTask(Context context, HttpCallback<HttpBackResult> abDataCallBack, Class resultClass) {
        super(context, abDataCallBack, resultClass);
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugTime(String drugTime) {
        this.drugTime = drugTime;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.REPORT_ADD_DRUGS;
        // jkbgId is not set through a setter. It comes from the logged-in user's srId, held by the
        // application singleton.
        params.put("jkbgId", JztApplication.getInstance().getUserInfo().getSrId());
        params.put("disease", disease);
        // drugId is left out only when it equals the string "0". A null drugId is still put,
        // because "0".equals(null) is false.
        if (!"0".equals(drugId)) {
            params.put("drugId", drugId);
        }
        params.put("drugName", drugName);
        params.put("drugTime", drugTime);
        params.put("healthAccount", healthAccount);
        // All parameters are placed before super.run() is called.
        super.run();
    }
}
