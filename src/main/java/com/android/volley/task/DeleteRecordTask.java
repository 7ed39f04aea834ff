/*
 * Posts to URLs.HEALTH_RECORD_DELETE_RECORD with whatever parameters the caller added. run itself
 * adds none and only fixes the method and url.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class DeleteRecordTask extends AsyncTask<BaseResult> {

    public DeleteRecordTask(Context context, HttpCallback<BaseResult> callback, Class cls) {
        super(context, callback, cls);
    }

    /**
     * This is the only way parameters reach this request, so every needed key must be put before
     * run is called.
     */
    public void putParams(String key, String value) {
        params.put(key, value);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HEALTH_RECORD_DELETE_RECORD;
        super.run();
    }

}
