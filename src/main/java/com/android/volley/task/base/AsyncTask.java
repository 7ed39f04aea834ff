/*
 * Narrows the failures of the inherited Volley task's run to this package's DatabaseException. The
 * constructors only forward their arguments, and run delegates to the inherited run, passes this
 * package's exception through unchanged and wraps the common DatabaseException with its message
 * and cause.
 */
package com.android.volley.task.base;

import android.content.Context;

import org.json.JSONException;

/**
 * Base of the feature-package server calls: the Volley task of com.android.volley.task, raising
 * this package's DatabaseException.
 */
public abstract class AsyncTask<R> extends com.android.volley.task.AsyncTask<R> {

    public AsyncTask(Context context, HttpCallback<R> httpCallback,
                     com.garneno.hol.android.jkda.common.listener.DialogProcessor dialogProcessor, Class resultClass) {
        super(context, httpCallback, dialogProcessor, resultClass);
    }

    public AsyncTask(Context context, HttpCallback<R> httpCallback, Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        try {
            super.run();
        } catch (DatabaseException e) {
            // Caught first because it is a subclass of the common exception; without this clause
            // it would be wrapped a second time.
            throw e;
        } catch (com.garneno.hol.android.jkda.common.exception.DatabaseException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }
}
