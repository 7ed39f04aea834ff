/*
 * Deletes a single photo entry by POSTing an account, a reject id and an image id to the
 * DEL_SIGLE_PHOTO address. Each of the three values has its own setter. All three are read only
 * when run() executes, so every setter must be called first. run() then fills the inherited params
 * and delegates to the base class run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class MedicalOriginal_DeleteSingleAsyncTask extends AsyncTask {

    /**
     * Together with the two fields below, copied into params under a key of the same name; any
     * field never set is sent as null.
     */
    private String healthAccount;
    private String rejectId;
    private String imageId;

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

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public MedicalOriginal_DeleteSingleAsyncTask(Context context, HttpCallback httpCallback, Class c) {
        super(context, httpCallback, c);
    }

    /**
     * Puts the three keys in a fixed order and calls super.run() last, after method, url and
     * params are complete.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.DEL_SIGLE_PHOTO;
        params.put("healthAccount", healthAccount);
        params.put("rejectId", rejectId);
        params.put("imageId", imageId);
        super.run();
    }
}
