/*
 * Requests the home-page banner data by POST to URLs.GET_BANNER_INFO with a Version parameter, and
 * hands the result, typed as BannerBean, to the given callback through the AsyncTask base class.
 */
package com.garneno.hol.android.jkda.reconstruction.home.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.home.bean.BannerBean;
import com.garneno.hol.android.jkda.utils.SystemManageUtils;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * <p>顶部Banner</p>
 */


public class HomeBannerTask extends AsyncTask<BannerBean> {
    /**
     * Variant without a dialog processor, for callers that show no progress dialog.
     */
    public HomeBannerTask(Context context, HttpCallback<BannerBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    /**
     * @param context         Android context
     * @param callback        callback
     * @param dialogProcessor dialog显示器（若不需要Dialog提示则传入Null）
     * @param resultType      结果类的Class
     */
    public HomeBannerTask(Context context, HttpCallback<BannerBean> callback, DialogProcessor dialogProcessor, Class resultType) {
        super(context, callback, dialogProcessor, resultType);
    }


    /**
     * Sets the inherited method, url and params before calling super.run, since the base run is
     * what sends the request with them.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.GET_BANNER_INFO;
        SystemManageUtils.getAppVersionName(context);
        params.put("Version", "2.8");
        super.run();
    }


}
