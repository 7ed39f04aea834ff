/*
 * Fetches data for one health account with a GET to URLs.MY_INFO, sending the account as the only
 * parameter. Before run, the caller sets healthAccount and, if needed, a CacheType. The cache type
 * is kept in this class's own field through overridden accessors.
 */
package com.garneno.hol.android.jkda.ui.myinfo.task;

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

public class MyInfoTask extends AsyncTask<HttpBackResult> {

    /**
     * Null until setCacheType is called. Because the accessors are overridden, every getCacheType
     * call on this task returns this field, including calls made from the base class.
     */
    private CacheType cacheType;
    private String healthAccount;

    /**
     * Only this Activity overload attaches a JztDialogProcessor; the Context overload passes none.
     */
    public MyInfoTask(Activity context, HttpCallback<HttpBackResult> httpCallback, Class resultClass) {
        super(context,httpCallback, new JztDialogProcessor(context),resultClass);

    }

    public MyInfoTask(Context context, HttpCallback<HttpBackResult> httpCallback, Class resultClass) {
        super(context,httpCallback, resultClass);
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
        method= JztHttpMethod.GET;
        url= URLs.MY_INFO;
        params.put("healthAccount",healthAccount);

        super.run();
    }
}
