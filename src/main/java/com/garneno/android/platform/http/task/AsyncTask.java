/*
 * Describes one HTTP request (URL, method, parameters, expected result class and cache type)
 * together with its callback and an optional progress dialog, and starts it. run() shows the
 * dialog if one was given, asks HttpExecuter to cancel the requests tied to the same context, and
 * then passes this task to CachePolicyExecuter, which reads these fields to perform the request.
 * Callers set url, method and params before calling run().
 */
package com.garneno.android.platform.http.task;

import android.content.Context;

import com.garneno.android.platform.db.DatabaseException;
import com.garneno.android.platform.dialog.DialogProcessor;
import com.garneno.android.platform.enums.JztHttpMethod;
import com.garneno.android.platform.http.HttpExecuter;
import com.garneno.android.platform.http.cache.CachePolicyExecuter;
import com.garneno.android.platform.http.cache.CacheType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public abstract class AsyncTask<R> {

    public final Context context;
    public final Map<String, String> params = new HashMap<String, String>();
    public final HttpCallback<R> httpCallback;
    public Class resultClass;
    public DialogProcessor dialogProcessor;

    public String url;
    public JztHttpMethod method;

    /**
     * Stays NO_CACHE unless setCacheType is called before run().
     */
    private CacheType cacheType = CacheType.NO_CACHE;

    public AsyncTask(Context context, HttpCallback<R> httpCallback, DialogProcessor dialogProcessor, Class resultClass) {
        this.context = context;
        this.httpCallback = httpCallback;
        this.resultClass = resultClass;
        this.dialogProcessor = dialogProcessor;
    }

    /**
     * Leaves dialogProcessor null, so run() shows no dialog.
     */
    public AsyncTask(Context context, HttpCallback<R> httpCallback, Class resultClass) {
        this.context = context;
        this.httpCallback = httpCallback;
        this.resultClass = resultClass;
    }

    public void run() throws DatabaseException, JSONException {
        if (dialogProcessor != null) {
            dialogProcessor.showDialog();
        }
        HttpExecuter.getInstance().cancelAll(context);
        new CachePolicyExecuter<R>(this).executeRequest();
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }


}
