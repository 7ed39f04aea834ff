/*
 * Posts a healthAccount and a key string to URLs.SEARCH_MATCH_LIST and returns a
 * MatchSearchResultBean. Both values come from setters that must be called before run().
 */
package com.garneno.hol.android.jkda.search.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.search.bean.MatchSearchResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MatchSearchTask extends AsyncTask<MatchSearchResultBean> {

    private String healthAccount;
    private String key;

    /**
     * Only an Activity constructor is offered, so a JztDialogProcessor is always created.
     */
    public MatchSearchTask(Activity activity, HttpCallback<MatchSearchResultBean> httpCallback, Class resultClass) {
        super(activity, httpCallback, new JztDialogProcessor(activity), resultClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_MATCH_LIST;
        params.put("healthAccount", healthAccount);
        params.put("key", key);
        super.run();
    }

}
