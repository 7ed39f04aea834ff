/*
 * Posts three String fields, healthAccount, formal and srId, to URLs.MEDICAL_DETAIL_PERSONAL_INFO,
 * with the reply typed as HealthFilePersonalBean. run copies the fields into params only when it
 * is called, so the setters must come first. It then hands over to the inherited run.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HealthFilePersonalBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class HealthFilePersonalTask extends AsyncTask<HealthFilePersonalBean> {

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MEDICAL_DETAIL_PERSONAL_INFO;
        params.put("healthAccount",healthAccount);
        params.put("formal",formal);
        params.put("srId",srId);
        super.run();
    }

    public String getFormal() {
        return formal;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public String getSrId() {
        return srId;
    }

    public void setFormal(String formal) {
        this.formal = formal;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    private String healthAccount;//档案
    private String formal;
    private String srId;//电子自检表ID


    /**
     * Takes an Activity rather than a plain Context and builds a JztDialogProcessor from it, so
     * every request from this task goes with that processor.
     */
    public HealthFilePersonalTask(Activity activity,HttpCallback<HealthFilePersonalBean> callback, Class c) {
        super(activity, callback, new JztDialogProcessor(activity), c);
    }
}
