/*
 * POSTs an account and an image id to the DEL_FILE_NOEXEIT address, removing one image entry. Both
 * values come from setters that must be called before run(), which then fills the inherited
 * request fields and delegates to the base class run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class MedicalOriginal_DeleteState7AsyncTask extends AsyncTask {

    /**
     * Sent under the key healthAccount; null if never set.
     */
    private String healthAccount;
    /**
     * Sent under the key imageId; unlike the single-delete task, no rejectId goes with it.
     */
    private String imageId;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public MedicalOriginal_DeleteState7AsyncTask(Context context, HttpCallback httpCallback, Class c) {
        super(context, httpCallback, c);
    }

    /**
     * Assigns method, url and both params before super.run(), so the base call reads this task's
     * values.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.DEL_FILE_NOEXEIT;
        params.put("healthAccount", healthAccount);
        params.put("imageId", imageId);
        super.run();
    }
}
