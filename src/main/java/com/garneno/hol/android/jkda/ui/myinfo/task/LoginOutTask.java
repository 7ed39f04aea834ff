/*
 * Sends a POST to URLs.EXIT and adds no parameters of its own. Both constructors wrap the given
 * context in a new JztDialogProcessor, so callers cannot supply their own dialog processor or
 * leave one out.
 */
package com.garneno.hol.android.jkda.ui.myinfo.task;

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

/**
 * 退出登录
 */
public class LoginOutTask extends AsyncTask<HttpBackResult> {

    /**
     * An Activity argument selects this overload because it is the more specific match, but it
     * makes the same super call as the Context overload.
     */
    public LoginOutTask(Activity context, HttpCallback<HttpBackResult> httpCallback, Class resultClass) {
        super(context,httpCallback, new JztDialogProcessor(context),resultClass);

    }

    public LoginOutTask(Context context, HttpCallback<HttpBackResult> httpCallback, Class resultClass) {
        super(context,httpCallback, new JztDialogProcessor(context),resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method= JztHttpMethod.POST;
        url= URLs.EXIT;
        super.run();
    }


}
