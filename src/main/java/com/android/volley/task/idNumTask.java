/*
 * Sends the id number of a PersonalInfoBean by POST to URLs.CHANGE_INFO. setInfoBean must be
 * called before run, which reads getIdNumber from it.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class idNumTask extends AsyncTask<HttpBackResult> {

    PersonalInfoBean infoBean;

    public idNumTask(Context context, HttpCallback<HttpBackResult> callback, DialogProcessor dialogProcessor, Class resultClass) {
        super(context, callback, dialogProcessor, resultClass);
    }

    public idNumTask(Context context, HttpCallback<HttpBackResult> callback, Class resultClass) {
        // Calls the three-argument base constructor and passes no dialog processor, unlike the
        // other constructor.
        super(context, callback, resultClass);
    }

    public PersonalInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(PersonalInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        // A random number is appended as the query, so each call gets a different URL, for example
        // CHANGE_INFO followed by "?0.41...".
        url = URLs.CHANGE_INFO + "?" + Math.random();
        // A null infoBean throws here.
        params.put("idNumber", infoBean.getIdNumber());
        super.run();
    }

}
