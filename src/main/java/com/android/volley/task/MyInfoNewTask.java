/*
 * Fetches the user's personal information from the MY_INFO address with a GET request keyed by
 * healthAccount. The task keeps its own cacheType through overridden accessors, so the base class
 * sees whatever the caller set. Two constructors choose between an activity-bound dialog processor
 * and none.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 我的个人信息 (GET 请求)
 */
public class MyInfoNewTask extends AsyncTask<HttpBackResult> {
    private String healthAccount;
    /**
     * Stays null until setCacheType is called, because Java leaves object fields null by default.
     */
    private CacheType cacheType;


    public MyInfoNewTask(Activity activity, HttpCallback<HttpBackResult> listener, Class resultClass) {// 初始化
        super(activity, listener, new JztDialogProcessor(activity), resultClass);
    }


    /**
     * Uses the base overload without a DialogProcessor, whereas the Activity constructor builds a
     * JztDialogProcessor.
     */
    public MyInfoNewTask(Context context, HttpCallback<HttpBackResult> listener, Class resultClass) {// 初始化
        super(context, listener, resultClass);
    }

    @Override
    public CacheType getCacheType() {
        return cacheType;
    }

    @Override
    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.MY_INFO;
        params.put("healthAccount", healthAccount);
        super.run();
    }


}
