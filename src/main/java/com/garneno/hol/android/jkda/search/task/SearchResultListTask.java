package com.garneno.hol.android.jkda.search.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * Posts a search key and the stored location to URLs.SEARCH_RESULT_LIST and delivers the reply to
 * the callback typed as a plain String. The caller sets the key and then calls run().
 */
public class SearchResultListTask extends AsyncTask<String> {

    public void setKey(String key) {
        this.key = key;
    }

    private String key;

    public SearchResultListTask(Context context, HttpCallback<String> httpCallback, Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_RESULT_LIST;
        params.put("key", key);
        String location = GlobalUtil.sharedPreferencesRead(context, "location");
        params.put("location", location);
        super.run();
    }

}
