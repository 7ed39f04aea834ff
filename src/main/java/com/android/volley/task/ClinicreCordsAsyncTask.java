/*
 * Posts a health account and a structuring_id to the clinic records URL: both are set through
 * setters and copied into params by run() before the base run() is called. Both values are put as
 * held, so unset ones are stored as null. The class extends AsyncTask without a type argument, so
 * the callback is raw as well.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class ClinicreCordsAsyncTask extends AsyncTask{
    private String structuring_id;
    private String healthAccount;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getStructuring_id() {
        return structuring_id;
    }

    public void setStructuring_id(String structuring_id) {
        this.structuring_id = structuring_id;
    }
    public ClinicreCordsAsyncTask(Context context,
                                 HttpCallback httpCallback, Class clazz) {
        super(context, httpCallback, clazz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.CLINICRE_CORDS;

        params.put("healthAccount", healthAccount);
        params.put("structuring_id", structuring_id);

        super.run();
    }
}
