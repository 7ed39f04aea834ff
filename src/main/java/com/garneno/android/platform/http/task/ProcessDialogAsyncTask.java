/*
 * Abstract base, typed by R, holding a cache type and an activity; its run method has an empty
 * body but declares DatabaseException and JSONException.
 */
package com.garneno.android.platform.http.task;

import android.app.Activity;

import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.DatabaseException;

import org.json.JSONException;

public abstract class ProcessDialogAsyncTask<R> {

    private CacheType mCacheType;


    private Activity activity;

    public void run() throws DatabaseException, JSONException {
    }
}
