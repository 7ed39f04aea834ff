/*
 * Fetches the home-page hot articles by GET from URLs.HOME_HOT_ARTICLES, typed as HotArticlesBean,
 * through the AsyncTask base class.
 */
package com.garneno.hol.android.jkda.reconstruction.home.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.home.bean.HotArticlesBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * <p>热门文章</p>
 */


public class HotArticlesAsyncTask extends AsyncTask<HotArticlesBean> {

    public HotArticlesAsyncTask(Context context, HttpCallback callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    /**
     * Adds no params; method and url are set before super.run so the base class sends the request
     * with them.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.HOME_HOT_ARTICLES;
        super.run();
    }

}
