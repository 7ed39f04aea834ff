/*
 * Posts an email change to URLs.CHANGE_PHONE_EMAIL, sending the health account, email and id type
 * from a PersonalInfoBean. setInfoBean must be called before run. run sets the inherited method,
 * url and params and then delegates to the base class run.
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

public class ChangeEmailTask extends AsyncTask<HttpBackResult> {


    /**
     * Null until setInfoBean is called, and read only by run.
     */
    PersonalInfoBean infoBean;

    public ChangeEmailTask(Context context, HttpCallback<HttpBackResult> httpCallback, DialogProcessor dialogProcessor, Class resultClass) {
        super(context, httpCallback, dialogProcessor, resultClass);
    }

    public ChangeEmailTask(Context context, HttpCallback<HttpBackResult> httpCallback, Class resultClass) {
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
        url=URLs.CHANGE_PHONE_EMAIL+"?"+Math.random();
        // Unlike the other two values, healthAccount goes through toString, so a null account
        // throws NullPointerException here, before super.run is reached.
        params.put("healthAccount", infoBean.getHealthAccount().toString());
        params.put("email", infoBean.getEmail());
        params.put("idType", infoBean.getIdType());
        super.run();
    }
}
