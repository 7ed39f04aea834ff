/*
 * Posts a healthAccount to the user-info check URL and delivers the reply as LoginCheckUserInfo.
 * The caller sets healthAccount, then calls run(), which fixes the method and URL, adds the single
 * parameter and hands off to the base AsyncTask. The Activity constructor attaches a
 * JztDialogProcessor; the Context one does not.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.LoginCheckUserInfo;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class LoginChechUserInfoTask extends AsyncTask<LoginCheckUserInfo> {
    private String healthAccount;

    public LoginChechUserInfoTask(Activity activity, HttpCallback<LoginCheckUserInfo> callback, Class tClass) {
        super(activity, callback, new JztDialogProcessor(activity), tClass);
    }

    public LoginChechUserInfoTask(Context activity, HttpCallback<LoginCheckUserInfo> callback, Class tClass) {
        // This overload has no dialog processor, so it fits callers that hold only a Context.
        super(activity, callback, tClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {

        this.method = JztHttpMethod.POST;
        this.url = URLs.CHECH_USER_INFO;

        // healthAccount is read when run() executes, so setHealthAccount must be called first;
        // otherwise the parameter is put as null.
        params.put("healthAccount", healthAccount);
        super.run();
    }

}
