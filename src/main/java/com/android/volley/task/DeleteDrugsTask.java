/*
 * Requests removal of one medication entry, identified by currentId, through a GET to
 * URLs.REPORT_DELETE_DRUGS. The result is typed as HttpBackResult. setCurrentId must be called
 * before run, which copies the id into params and calls the base run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

/**
 * 删除用药情况
 */

public class DeleteDrugsTask extends AsyncTask<HttpBackResult>{

    /**
     * currentId has a setter but no getter. Its value only leaves the task through params in run.
     */
    private String currentId;

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    /**
     * The caller may supply its own DialogProcessor, or use the overload below that passes none to
     * the base class.
     */
    public DeleteDrugsTask(Context context, HttpCallback<HttpBackResult> callback, DialogProcessor di,Class cls){
        super(context, callback, di, cls);
    }

    public DeleteDrugsTask(Context context, HttpCallback<HttpBackResult> callback, Class cls){
        super(context, callback, cls);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.REPORT_DELETE_DRUGS;
        params.put("currentId", currentId);
        super.run();
    }
}
