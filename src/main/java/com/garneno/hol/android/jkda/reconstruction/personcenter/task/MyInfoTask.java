/*
 * Posts a healthAccount to the MY_INFO URL and delivers the reply as HttpBackResult. Callers set
 * healthAccount, and optionally a CacheType, then call run(), which assigns the method and URL,
 * adds healthAccount to params and defers to the base AsyncTask. The Activity constructor attaches
 * a JztDialogProcessor built from the activity. The Context constructor uses the base form without
 * one.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MyInfoTask extends AsyncTask<HttpBackResult>{
    /**
     * cacheType is a field of this task with its own getter and setter. It is null until
     * setCacheType is called.
     */
    private CacheType cacheType;
    public CacheType getCacheType() {
        return cacheType;
    }
    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }
    private String healthAccount;


    public MyInfoTask(Activity activity, HttpCallback<HttpBackResult> callback, Class tClass) {
        super(activity, callback, new JztDialogProcessor(activity), tClass);
    }

    public MyInfoTask(Context activity, HttpCallback<HttpBackResult> callback, Class tClass) {
        // This overload suits callers without an Activity and supplies no dialog processor.
        super(activity, callback, tClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {

        this.method = JztHttpMethod.POST;
        this.url = URLs.MY_INFO;

        // healthAccount is the only parameter put, so the setter must run before run(); if it is
        // unset, null goes in.
        params.put("healthAccount", healthAccount);
        super.run();

    }
}
