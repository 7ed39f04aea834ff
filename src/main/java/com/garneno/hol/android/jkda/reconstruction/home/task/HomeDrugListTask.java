/*
 * Fetches the home-page pharmacy data by GET from URLs.HOME_DRUG_MALL, typed as HomeDrugListBean,
 * through the AsyncTask base class.
 */
package com.garneno.hol.android.jkda.reconstruction.home.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.home.bean.HomeDrugListBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * Describe：首页中的大药房
 */
public class HomeDrugListTask extends AsyncTask<HomeDrugListBean> {

    public HomeDrugListTask(Context context, HttpCallback callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    /**
     * Adds no params, so the request carries only what the base class supplies; method and url
     * must be set before super.run.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.HOME_DRUG_MALL;
        super.run();
    }
}
