/*
 * Sends a health reminder message request and expects a BaseResult. No fields are set by default:
 * callers add keys through putParams, then call run(), which sets the POST method and the
 * HEALTH_REMIND_MSG address and delegates to the base class run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 消息提醒
 */
public class MsgRemindTask extends AsyncTask<BaseResult> {

    public MsgRemindTask(Context activity, HttpCallback<BaseResult> httpCallback, Class c) {
        super(activity, httpCallback,  c);
    }

    /**
     * Writes directly into the inherited params; every key must be added before run() is called.
     */
    public void putParams(String key,String value) {
        super.params.put(key, value);
    }

    /**
     * Adds no keys of its own, so the request carries exactly what putParams supplied.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        super.method = JztHttpMethod.POST;
        super.url = URLs.HEALTH_REMIND_MSG;
        super.run();
    }

}
