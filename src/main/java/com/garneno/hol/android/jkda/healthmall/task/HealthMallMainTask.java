/*
 * Loads the health-mall main data by POST to URLs.HYS_MALL_MAIN and returns it as
 * HealthMallMainBean through the callback. One constructor passes a caller-supplied
 * DialogProcessor to the base class; the other uses the base constructor without one. run sets
 * only method and url, then defers to super.run().
 */
package com.garneno.hol.android.jkda.healthmall.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.healthmall.bean.HealthMallMainBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class HealthMallMainTask extends AsyncTask<HealthMallMainBean> {

    public HealthMallMainTask(Context context, HttpCallback<HealthMallMainBean> callback, DialogProcessor dialogProcessor, Class c){
        super(context, callback, dialogProcessor, c);
    }

    public HealthMallMainTask(Context context, HttpCallback<HealthMallMainBean> callback, Class c){
        super(context, callback, c);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HYS_MALL_MAIN;
        super.run();
    }
}
