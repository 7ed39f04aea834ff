/*
 * Posts to URLs.HOT_DOCTOR_INFO with no parameters and types the reply as HomeHotBean. run only
 * sets the method and url before calling the inherited run, and the constructor takes a raw
 * HttpCallback.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HomeHotBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class HomeHotAsyncTask extends AsyncTask<HomeHotBean> {

    public HomeHotAsyncTask(Context context, HttpCallback callback, Class c) {
        super(context, callback, c);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HOT_DOCTOR_INFO;
        super.run();
    }
}
