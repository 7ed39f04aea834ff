/*
 * Configures a GET request to the report drug-deletion URL carrying one parameter, currentId, with
 * the result typed as HttpBackResult. Callers construct the task, call setCurrentId and then run
 * it; run fills in the inherited method, url and params before delegating to the base class run.
 */
package com.garneno.hol.android.jkda.ui.report.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class DeleteDrugsTask extends AsyncTask<HttpBackResult> {

    private String currentId;

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public DeleteDrugsTask(Context context, HttpCallback<HttpBackResult> callback, DialogProcessor processor, Class resultType) {
        super(context, callback, processor, resultType);
    }

    public DeleteDrugsTask(Context context, HttpCallback<HttpBackResult> callback, Class resultType) {
        super(context, callback, resultType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.REPORT_DELETE_DRUGS;
        // currentId is still null here unless setCurrentId was called before run.
        params.put("currentId",currentId);
        super.run();
    }
}
