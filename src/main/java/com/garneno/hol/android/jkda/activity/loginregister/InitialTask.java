/*
 * Posts an initial request to URLs.INITIAL carrying a channel and the stored "location"
 * preference, with InitialBean results going to the callback given at construction.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.bean.InitialBean;
import com.garneno.hol.android.jkda.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 初始化接口
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class InitialTask extends AsyncTask<InitialBean> {
    // Stays empty unless setChannel is called before run, because run copies it into the params at
    // that point.
    private String channel = "";

    public InitialTask(Context context, HttpCallback<InitialBean> callback,
                       DialogProcessor dialogProcessor, Class resultClass) {
        super(context, callback, dialogProcessor, resultClass);
    }

    public InitialTask(Context context, HttpCallback<InitialBean> callback,
                       Class resultClass) {
        super(context, callback, resultClass);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // method, url, isDelRetry, params and context are inherited from AsyncTask; they are
        // filled in before super.run() so the base request uses them.
        method = JztHttpMethod.POST;
        url = URLs.INITIAL;
        isDelRetry = true;

        params.put("channel", channel);
        String location = GlobalUtil.sharedPreferencesRead(context, "location");
        params.put("location", location);

        super.run();
    }

}
