/*
 * Loads one doctor's detail for a main account, typed as DoctorDetailResultBean. The caller sets
 * healthAccount and docId. run then builds a GET to URLs.INQUIRY_DOCTOR_DETAIL and passes the int
 * id through ConvUtil.NS before calling the base run with a JztDialogProcessor built from the
 * Activity.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DoctorDetailResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

/**
 * 咨询医生详情
 *
 */

public class DoctorDetailTask extends AsyncTask<DoctorDetailResultBean> {

    public DoctorDetailTask(Activity context,
                            HttpCallback<DoctorDetailResultBean> callback, Class cls){
        super(context, callback, new JztDialogProcessor(context), cls);
    }
    private String healthAccount;	//主帐号
    /**
     * The doctor id is held as an int and is only turned into a parameter value in run.
     */
    private int docId;	//医生id:医生帐号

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

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.INQUIRY_DOCTOR_DETAIL;
        params.put("healthAccount", healthAccount);
        // The int is passed through ConvUtil.NS instead of + "" concatenation as in the other
        // tasks.
        params.put("docId", ConvUtil.NS(docId));
        super.run();
    }

}
