/*
 * Requests the original photo records for one health account by POSTing to the ORIGNINAL_PHOTO
 * address. The caller sets the account before calling run(), which fills the inherited request
 * fields and then delegates to the base class run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class MedicalOriginalPhotoCaseAsyncTask extends AsyncTask {

    /**
     * Read only inside run(); left unset it goes into params as null.
     */
    private String healthAccount;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public MedicalOriginalPhotoCaseAsyncTask(Context context, HttpCallback httpCallback, Class c) {
        super(context, httpCallback, c);
    }

    /**
     * Fields are set before super.run() so that the base call sees this request's method, url and
     * account.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.ORIGNINAL_PHOTO;
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
