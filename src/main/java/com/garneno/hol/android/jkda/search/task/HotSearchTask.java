/*
 * Posts a healthAccount to URLs.SEARCH_HOT_LIST and returns a HotSearchResultBean. The caller sets
 * the account and then calls run().
 */
package com.garneno.hol.android.jkda.search.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.search.bean.HotSearchResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class HotSearchTask extends AsyncTask<HotSearchResultBean> {

    private String healthAccount;

    /**
     * This sole constructor always attaches a new JztDialogProcessor for the given activity.
     */
    public HotSearchTask(Activity activity, HttpCallback<HotSearchResultBean> httpCallback, Class resultClass) {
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
        url = URLs.SEARCH_HOT_LIST;
        params.put("healthAccount", healthAccount);
        super.run();
    }

}
