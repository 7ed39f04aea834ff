/*
 * Sends a POST to URLs.SEARCH_COLLECT_DELETE carrying one string, ids, and returns an
 * HttpBackResult. The caller sets ids and then calls run().
 */
package com.garneno.hol.android.jkda.search.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class CollectDeleteTask extends AsyncTask<HttpBackResult> {

    /**
     * The string is put into params as-is, with no splitting, joining or conversion. Whatever
     * format the caller builds is exactly what is sent.
     */
    private String ids;

    public CollectDeleteTask(Activity activity, HttpCallback<HttpBackResult> httpCallback, Class resultClass) {
        super(activity, httpCallback, new JztDialogProcessor(activity), resultClass);
    }

    public CollectDeleteTask(Context context, HttpCallback<HttpBackResult> httpCallback, Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_COLLECT_DELETE;
        params.put("ids", ids);
        super.run();
    }

}
