/*
 * Sends the phone number set on the task as ownPhoneNum in a GET request to
 * URLs.SELECT_REGISTERING_PEOPLE, typing the reply as RegisteringPeopleBean.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class RegisteringPeopleManagerTask extends AsyncTask<RegisteringPeopleBean> {
    private String phoneNum;

    public RegisteringPeopleManagerTask(Context context, HttpCallback<RegisteringPeopleBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        url = URLs.SELECT_REGISTERING_PEOPLE;
        // The request key differs from the field name: the value of phoneNum goes out as
        // "ownPhoneNum", so callers set it with setPhoneNum, which must happen before run().
        params.put("ownPhoneNum", getPhoneNum());
        super.run();
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

}
