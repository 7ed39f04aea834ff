/*
 * Builds a POST to URLs.HOST_JKDA plus "jksearch/feedback.json" from three strings. No dialog
 * processor is passed, so no dialog is shown while the request runs.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * POST of a search-result feedback: what was wrong, a telephone number and a name to reply to.
 */
public class SearchFeedBackTask extends AsyncTask<HttpBackResult> {

    /**
     * Unlike most tasks here, these are put into params with no null check, so an unset field is
     * stored as a null value.
     */
    private String content;
    private String telephone;
    private String name;

    public SearchFeedBackTask(Context context, HttpCallback<HttpBackResult> callback, Class c) {
        super(context, callback, c);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        // The path is appended by concatenation, so HOST_JKDA has to end with a separator.
        url = URLs.HOST_JKDA + "jksearch/feedback.json";
        params.put("content", content);
        params.put("telephone", telephone);
        params.put("name", name);
        super.run();
    }
}
