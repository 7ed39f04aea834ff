/*
 * Posts a single healthAccount string to URLs.SEARCH_COLLECT_MAIN and returns a
 * CollectMainResultBean. The caller sets the account and then calls run().
 */
package com.garneno.hol.android.jkda.search.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.search.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class CollectMainTask extends AsyncTask<CollectMainResultBean> {

    private String healthAccount;

    /**
     * Only an Activity constructor exists, and it always supplies a new JztDialogProcessor.
     */
    public CollectMainTask(Activity activity, HttpCallback<CollectMainResultBean> httpCallback, Class resultClass) {
        super(activity, httpCallback, new JztDialogProcessor(activity), resultClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_COLLECT_MAIN;
        params.put("healthAccount", healthAccount);
        super.run();
    }

}
