/*
 * Sends a POST to URLs.SEARCH_COLLECT_ADD with an id and a type and returns the reply as an
 * HttpBackResult through the callback. The caller sets both values with the setters and then calls
 * run(). run() fills the inherited method, url and params and then hands off to the base run().
 */
package com.garneno.hol.android.jkda.search.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.Conv;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class CollectAddTask extends AsyncTask<HttpBackResult> {

    private int id;
    private int type;

    /**
     * The Activity form gives the base a new JztDialogProcessor built on that activity. The
     * Context form below passes no processor at all.
     */
    public CollectAddTask(Activity activity, HttpCallback<HttpBackResult> httpCallback, Class resultClass) {
        super(activity, httpCallback, new JztDialogProcessor(activity), resultClass);
    }

    public CollectAddTask(Context context, HttpCallback<HttpBackResult> httpCallback, Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_COLLECT_ADD;
        params.put("id", Conv.NS(id));
        params.put("type", Conv.NS(type));
        super.run();
    }

}
