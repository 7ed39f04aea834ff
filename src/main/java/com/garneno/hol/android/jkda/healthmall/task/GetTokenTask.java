/*
 * Requests a mall token by POST to URLs.MALL_GET_TOKEN and hands the result, typed as
 * GetTokenResultBean, to the given HttpCallback. run adds no parameters; it only sets the
 * inherited method and url before calling super.run(). The constructor attaches a
 * JztDialogProcessor built from the activity.
 */
package com.garneno.hol.android.jkda.healthmall.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.healthmall.bean.GetTokenResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class GetTokenTask extends AsyncTask<GetTokenResultBean> {

    public GetTokenTask(Activity activity, HttpCallback<GetTokenResultBean> callback, Class c) {
        super(activity, callback, new JztDialogProcessor(activity), c);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MALL_GET_TOKEN;
        super.run();
    }
}
