/*
 * Fetches shop data with a GET to URLs.HYS_SHOP and delivers it as MallBean. Both constructors
 * forward to the base class, one with a caller-supplied DialogProcessor and one without. run adds
 * no parameters; it sets method and url, then calls super.run().
 */
package com.garneno.hol.android.jkda.healthmall.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.healthmall.bean.MallBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MallTask extends AsyncTask<MallBean> {


    public MallTask(Context context, HttpCallback<MallBean> callback, DialogProcessor dialogProcessor, Class c){
        super(context, callback, dialogProcessor, c);
    }

    public MallTask(Context context, HttpCallback<MallBean> callback, Class c){
        super(context, callback, c);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // GET here, unlike the POST used by the other mall tasks in this package.
        method = JztHttpMethod.GET;
        url = URLs.HYS_SHOP;
        super.run();
    }
}
