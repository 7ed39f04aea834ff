/*
 * Configures a paged GET search against the report drug-detail URL, sending key, page and
 * healthAccount, with the result typed as DrugsSearchResult. The setters only store values, and
 * run copies all three into the inherited params before handing off to the base run, so they take
 * effect only if called beforehand.
 */
package com.garneno.hol.android.jkda.ui.report.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.ui.report.bean.DrugsSearchResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class GetDrugsDetailTask extends AsyncTask<DrugsSearchResult> {
    private String key;
    /**
     * The page is kept as a string and starts at "1", so a task whose setPage is never called
     * requests the first page.
     */
    private String page = "1";
    private String healthAccount;

    public GetDrugsDetailTask(Context context, HttpCallback<DrugsSearchResult> callback, DialogProcessor processor, Class resultType) {
        super(context, callback, processor, resultType);
    }

    public GetDrugsDetailTask(Context context, HttpCallback<DrugsSearchResult> callback, Class resultType) {
        super(context, callback, resultType);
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
        method = JztHttpMethod.GET;
        url = URLs.REPORT_GET_DRUGS_DETAIL;
        params.put("key", key);
        params.put("page", page);
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
