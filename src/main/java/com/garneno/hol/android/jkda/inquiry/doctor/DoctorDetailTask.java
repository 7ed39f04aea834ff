/*
 * Loads the details of one doctor with a GET to URLs.INQUIRY_DOCTOR_DETAIL and types the reply as
 * DoctorDetailResultBean. setHealthAccount and setDocId have to be called before run. run copies
 * both values into the inherited params under the keys healthAccount and docId and then delegates
 * to the base run.
 */
package com.garneno.hol.android.jkda.inquiry.doctor;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class DoctorDetailTask extends AsyncTask<DoctorDetailResultBean> {

    private String healthAccount;
    /**
     * The doctor's identifier is an int. It stays 0 until setDocId is called and is converted with
     * ConvUtil.NS when the request is built.
     */
    private int docId;


    public DoctorDetailTask(Activity activity,
            HttpCallback<DoctorDetailResultBean> callback,
            Class clazz) {
        super(activity, callback, new JztDialogProcessor(activity), clazz);
    }

    /**
     * @return the healthAccount
     */
    public String getHealthAccount() {
        return healthAccount;
    }

    /**
     * @param healthAccount
     *            the healthAccount to set
     */
    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    /**
     * @return the docId
     */
    public int getDocId() {
        return docId;
    }

    /**
     * @param docId the docId to set
     */
    public void setDocId(int docId) {
        this.docId = docId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.android.volley.task.base.AsyncTask#run()
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.INQUIRY_DOCTOR_DETAIL;
        params.put("healthAccount", healthAccount);
        // The key written here is docId, the same as the field name, so renaming the key changes
        // what the request carries.
        params.put("docId", ConvUtil.NS(docId));
        super.run();
    }
}
