/*
 * Requests the address list with a GET. Callers create the task with an activity, a callback and
 * the result class, and set userId through its setter. run() then fills in the HTTP method, the
 * URL and the userId parameter before passing control to the base AsyncTask. The reply is
 * delivered to the callback as AddressListBean. The activity constructor attaches a
 * JztDialogProcessor built from the same activity.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.AddressListBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class AddressListTask extends AsyncTask<AddressListBean>{
    private String healthAccount, userId;
    private String access_token;

    public AddressListTask(Activity activity, HttpCallback<AddressListBean> callback, Class tClass) {
        super(activity, callback, new JztDialogProcessor(activity), tClass);
        // access_token starts as an empty string, so getAccess_token() returns "" rather than null
        // until it is set.
        access_token = "";
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public void run() throws DatabaseException, JSONException {

        // method and url are assigned again on every run, so nothing set on the task earlier can
        // change the endpoint or verb.
        this.method = JztHttpMethod.GET;
        this.url = URLs.ADDRESS_LIST;

        // Only userId goes into params. It is read when run() executes, so setUserId must come
        // before run(); if it was never set, a null value is put.
        params.put("userId",userId);
        super.run();
    }
}
