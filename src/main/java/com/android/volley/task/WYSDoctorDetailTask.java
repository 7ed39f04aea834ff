/*
 * Fetches one doctor's details by POST to URLs.GET_WYS_DOCTOR_DETAIL. The caller sets
 * healthAccount, docId and operatorId, then run puts all three into params and calls the base run.
 * The constructor always builds a JztDialogProcessor from the given activity.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.WYSDoctorDetailResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

public class WYSDoctorDetailTask extends AsyncTask<WYSDoctorDetailResultBean>{
    private String healthAccount;
    /**
     * Kept as an int and turned into the params value by ConvUtil.NS in run; if it is never set it
     * stays 0.
     */
    private int docId;
    private String operatorId;


    public WYSDoctorDetailTask(Activity context, HttpCallback<WYSDoctorDetailResultBean> callback, Class resultClass) {
        super(context, callback, new JztDialogProcessor(context), resultClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        super.method = JztHttpMethod.POST;
        super.url = URLs.GET_WYS_DOCTOR_DETAIL;
        // The two string fields are put as set, so an unset one goes in as null.
        params.put("healthAccount", healthAccount);
        params.put("docId", ConvUtil.NS(docId));
        params.put("operatorId", operatorId);
        super.run();
    }
}
