/*
 * Sends a login request for a LoginBean: run fills in the POST method, the URLs.LOGIN address and
 * the form parameters, then hands off to the base AsyncTask. The callback and a JztDialogProcessor
 * for the given activity are supplied through the constructor.
 */
package com.garneno.hol.android.jkda.ui.login;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class LoginTask extends AsyncTask<HttpBackResult> {

    private LoginBean loginBean;

    public LoginTask(Activity activity, HttpCallback<HttpBackResult> callback, Class resultClass) {
        super(activity, callback, new JztDialogProcessor(activity), resultClass);
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // setLoginBean must be called before run, because the user name and password are read from
        // loginBean here; usertype is always sent as "2".
        method = JztHttpMethod.POST;
        url = URLs.LOGIN;
        params.put("userId", loginBean.getUserName());
        params.put("password", loginBean.getPassWord());
        params.put("usertype", "2");
        super.run();
    }
}
