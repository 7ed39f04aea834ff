/*
 * Sends the phone number set on the task as phoneNum in a GET request to URLs.GET_CODE and types
 * the reply as AutoCodeBean; GetAddPeopleAuthCodeTask builds the same request.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.AutoCodeBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class GetAuthCodeTask extends AsyncTask<AutoCodeBean> {
    private String phoneNum;

    public GetAuthCodeTask(Context context, HttpCallback<AutoCodeBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        url = URLs.GET_CODE;
        params.put("phoneNum", getPhoneNum());
        super.run();
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
