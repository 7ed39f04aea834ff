/*
 * Searches drug details by keyword with a GET request to URLs.REPORT_GET_DRUGS_DETAIL, and returns
 * a DrugsSearchResult. The key, page and healthAccount fields are sent as parameters. Page starts
 * at "1", so callers set it only to ask for later pages. key and healthAccount must be set before
 * run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DrugsSearchResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class GetDrugsDetailTask extends AsyncTask<DrugsSearchResult> {

    private String healthAccount;
    private String key;
    /**
     * The page is kept as a String and sent as it is, so a fresh task asks for page "1" unless
     * setPage changes it.
     */
    private String page = "1";

    public GetDrugsDetailTask(Context context, HttpCallback<DrugsSearchResult> callback, DialogProcessor processor, Class resultClass) {
        super(context, callback, processor, resultClass);
    }

    public GetDrugsDetailTask(Context context, HttpCallback<DrugsSearchResult> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPage(String page) {
        this.page = page;
    }


    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.REPORT_GET_DRUGS_DETAIL;
        params.put("key", key);
        // The current page value is sent, which is "1" on a task whose setPage was never called.
        params.put("page", page);
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
