/*
 * POSTs the stored JSON string to FHYS_HOST plus "haoyao_route/search", with a "useJson" param of
 * "true" beside it. No dialog processor is passed, so no dialog is shown.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MallSearchResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * Searches the mall's medicines: posts the search request (a MallSearchRequest as JSON, set with
 * setJson) to the mall's search address.
 */
public class MallSearchDrugTask extends AsyncTask<MallSearchResultBean> {
    /**
     * Sent exactly as set, with no null check, so an unset task puts null under "json".
     */
    private String json;

    public MallSearchDrugTask(Context context, HttpCallback<MallSearchResultBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        // The url is built by plain concatenation, so FHYS_HOST has to end with the separator that
        // the path needs.
        url = URLs.FHYS_HOST + "haoyao_route/search";
        params.put("useJson", "true");
        params.put("json", json);
        super.run();
    }
}
