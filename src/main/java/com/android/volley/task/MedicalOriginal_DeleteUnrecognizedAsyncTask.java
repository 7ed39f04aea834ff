/*
 * POSTs an account and a reject id to the GET_DATA_SEND_BACK_DEL address to delete a returned,
 * unrecognized entry. The caller sets both values, then calls run(), which fills the inherited
 * request fields and delegates to the base class run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class MedicalOriginal_DeleteUnrecognizedAsyncTask extends AsyncTask {

    private String healthAccount;
    /**
     * Identifies the returned entry. It is the only key besides healthAccount, and no imageId is
     * sent. Left unset, it is put as null.
     */
    private String rejectId;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getRejectId() {
        return rejectId;
    }

    public void setRejectId(String rejectId) {
        this.rejectId = rejectId;
    }

    public MedicalOriginal_DeleteUnrecognizedAsyncTask(Context context, HttpCallback httpCallback, Class c) {
        super(context, httpCallback, c);
    }

    /**
     * All request fields are set before super.run() is called, because that call comes last and
     * reads them.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.GET_DATA_SEND_BACK_DEL;
        params.put("healthAccount", healthAccount);
        params.put("rejectId", rejectId);
        super.run();
    }
}
