/*
 * Sends a POST to URLs.SEARCH_CHECK_COLLECT with an id and a type, and the callback is typed to a
 * CollectMainResultBean. Its shape and call order match the add task: the caller sets id and type,
 * then run() fills method, url and params before delegating to the base class.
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
import com.garneno.hol.android.jkda.search.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class CollectCheckTask extends AsyncTask<CollectMainResultBean> {

    private int id;
    private int type;

    /**
     * Only this Activity constructor attaches a JztDialogProcessor. The Context constructor leaves
     * the processor choice to the base class.
     */
    public CollectCheckTask(Activity activity, HttpCallback<CollectMainResultBean> httpCallback,
                    Class resultClass) {
        super(activity, httpCallback, new JztDialogProcessor(activity), resultClass);
    }

    public CollectCheckTask(Context context, HttpCallback<CollectMainResultBean> httpCallback, Class resultClass) {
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
        url = URLs.SEARCH_CHECK_COLLECT;
        params.put("id", Conv.NS(id));
        params.put("type", Conv.NS(type));
        super.run();
    }

}
