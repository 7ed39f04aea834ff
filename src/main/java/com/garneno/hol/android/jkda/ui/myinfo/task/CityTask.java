/*
 * Posts the local address from a PersonalInfoBean to URLs.CHANGE_INFO as the only parameter. The
 * caller sets the bean first; run then fills method, url and params and delegates to the base
 * class run. The two constructors differ only in whether a DialogProcessor is passed up.
 */
package com.garneno.hol.android.jkda.ui.myinfo.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class CityTask extends AsyncTask<HttpBackResult> {


    PersonalInfoBean infoBean;

    public CityTask(Context context, HttpCallback<HttpBackResult> httpCallback, DialogProcessor dialogProcessor, Class resultClass) {
        super(context, httpCallback, dialogProcessor, resultClass);
    }

    public CityTask(Context context, HttpCallback<HttpBackResult> httpCallback, Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    public PersonalInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(PersonalInfoBean infoBean) {
        this.infoBean = infoBean;
    }


    @Override
    public void run() throws DatabaseException, JSONException {
        method= JztHttpMethod.POST;
        // The random suffix, for example ?0.0918..., changes the query string on every run, so
        // successive request URLs do not match.
        url=URLs.CHANGE_INFO+"?"+Math.random();
        params.put("localAddress", infoBean.getLocalAddress());
        super.run();
    }
}
