/*
 * Builds the request that fetches a CollectMainResultBean for one main account. run fixes the task
 * to a POST against URLs.SEARCH_COLLECT_MAIN, adds healthAccount as the only parameter, and then
 * hands control to the inherited AsyncTask run. The account is read only when run is called, so
 * setHealthAccount must come first.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 关注
 */

public class CollectMainTask extends AsyncTask<CollectMainResultBean>{

    /**
     * The dialog processor is built from the same Activity that is passed on to the base task.
     */
    public CollectMainTask(Activity context,
                           HttpCallback<CollectMainResultBean> callback, Class cls){
        super(context, callback, new JztDialogProcessor(context), cls);
    }

    private String healthAccount;	//主账号

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // The method, url and params fields are inherited state filled in here rather than in the
        // constructor, so the values set before run is called are the ones that go out.
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_COLLECT_MAIN;
        params.put("healthAccount", healthAccount);
        super.run();
    }

}
