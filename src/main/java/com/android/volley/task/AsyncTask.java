package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.CachePolicyExecuter;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.HttpExecuter;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Base of a Volley server call. Subclasses set method, url and params in run(), then call
 * super.run(), which shows the dialog and hands the task to the cache policy.
 */
public abstract class AsyncTask<R> {

    public final Context context;
    public final Map<String, String> params = new HashMap<String, String>();
    public final HttpCallback<R> httpCallback;
    public Class resultClass;
    public DialogProcessor dialogProcessor;

    public String url;
    public JztHttpMethod method;

    /**
     * true: a failed request is not sent again.
     */
    protected boolean isDelRetry;

    private CacheType cacheType = CacheType.NO_CACHE;

    /**
     * true: requests still pending for the same context are cancelled before this one is sent.
     */
    public boolean isMonopolize = true;

    /**
     * true: the task is cancelled and its callback is dropped.
     */
    public boolean isCancel;

    public AsyncTask(Context context, HttpCallback<R> httpCallback, DialogProcessor dialogProcessor, Class resultClass) {
        this.context = context;
        this.httpCallback = httpCallback;
        this.dialogProcessor = dialogProcessor;
        this.resultClass = resultClass;
    }

    public AsyncTask(Context context, HttpCallback<R> httpCallback, Class resultClass) {
        this(context, httpCallback, null, resultClass);
    }

    public void run() throws DatabaseException, JSONException {
        if (dialogProcessor != null) {
            dialogProcessor.showDialog();
        }
        if (isMonopolize) {
            HttpExecuter.getInstance().cancelAll(context);
        }
        new CachePolicyExecuter<R>(this).executeRequest();
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    public boolean isMonopolize() {
        return isMonopolize;
    }

    public void setIsMonopolize(boolean isMonopolize) {
        this.isMonopolize = isMonopolize;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public boolean isDelRetry() {
        return isDelRetry;
    }

    public void setDelRetry(boolean delRetry) {
        isDelRetry = delRetry;
    }
}
