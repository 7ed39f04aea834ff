/*
 * Fetches the home-page hot doctor data by POST to URLs.HOT_DOCTOR_INFO, typed as HomeHotBean,
 * through the AsyncTask base class.
 */
package com.garneno.hol.android.jkda.reconstruction.home.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.home.bean.HomeHotBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * <p>热门医生</p>
 */

public class HomeHotAsyncTask extends AsyncTask<HomeHotBean> {

    public HomeHotAsyncTask(Context context, HttpCallback callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    /**
     * POST with no parameters added here; method and url are assigned first because super.run uses
     * them to send the request.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HOT_DOCTOR_INFO;
        super.run();
    }

}
