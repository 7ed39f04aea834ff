/*
 * Sends a GET with type, page and pageSize as decimal strings. The three-argument constructor
 * passes no dialog processor, so AsyncTask.run() shows no dialog.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HotArticlesMoreResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * GET to HOME_HOT_ARTICLES_MORE: one page of hot articles of the given type.
 */
public class HotArticlesMoreAsyncTask extends AsyncTask<HotArticlesMoreResultBean> {

    /**
     * All three are ints that default to 0, so an unset task sends "0" for each. setPage(3) makes
     * the page param "3".
     */
    private int type;
    private int page;
    private int pageSize;

    public HotArticlesMoreAsyncTask(Context context, HttpCallback<HotArticlesMoreResultBean> callback, Class c) {
        super(context, callback, c);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.HOME_HOT_ARTICLES_MORE;
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // super.run() goes last because it hands the filled params to the CachePolicyExecuter.
        super.run();
    }
}
