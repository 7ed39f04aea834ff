/*
 * Fetches the user's personal information from the MY_INFO address, sending healthAccount with a
 * POST request. The caller sets healthAccount, and optionally cacheType, before run(). run() fills
 * the inherited method, url and params fields and delegates to the base run().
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
 * 我的个人信息 请求网络数据
 */
public class MyInfoTask extends AsyncTask<HttpBackResult> {
    private String healthAccount;
    /**
     * Remains null unless setCacheType is called; the overridden getter returns this field rather
     * than any base value.
     */
    private CacheType cacheType;


    public MyInfoTask(Activity activity, HttpCallback<HttpBackResult> listener, Class resultClass) {// 初始化
        super(activity, listener, new JztDialogProcessor(activity), resultClass);
    }


    /**
     * Picks the base constructor that takes no DialogProcessor, unlike the Activity form, which
     * wraps the activity in a JztDialogProcessor.
     */
    public MyInfoTask(Context context, HttpCallback<HttpBackResult> listener, Class resultClass) {// 初始化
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
        method = JztHttpMethod.POST;
        url = URLs.MY_INFO;
        params.put("healthAccount", healthAccount);
        super.run();
    }


}
