/*
 * Sends a POST to URLs.HOT_DOCTOR_INFO by setting the inherited method and url fields and then
 * handing off to the base AsyncTask.run, without adding any request parameters.
 */
package com.garneno.hol.android.jkda.activity.HotDoctorMain;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class HotDoctorAsyncTask extends AsyncTask {

    public HotDoctorAsyncTask(Context context, HttpCallback iCallback, Class<?> classOfT) {
        super(context, iCallback, classOfT);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // Both request fields are assigned before super.run(), which comes last, so the base run
        // sees them when it is called.
        method = JztHttpMethod.POST;
        url = URLs.HOT_DOCTOR_INFO;
        super.run();
    }
}
