/*
 * Changes the user's name with a POST request to CHANGE_INFO. The caller stores a PersonalInfoBean
 * with setInfoBean, and run() reads only its userName. Both constructors forward to base
 * overloads, with or without a caller-supplied DialogProcessor.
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

public class NameInfoTask extends AsyncTask<HttpBackResult> {

    /**
     * Must be set before run(), because run() calls infoBean.getUserName() and a null bean throws
     * NullPointerException.
     */
    PersonalInfoBean infoBean;

    public NameInfoTask(Context context, HttpCallback<HttpBackResult> listener, DialogProcessor dialogProcessor, Class resultClass) {
        super(context, listener, dialogProcessor, resultClass);
    }

    /**
     * Uses the base overload that takes no DialogProcessor.
     */
    public NameInfoTask(Context context, HttpCallback<HttpBackResult> callBack, Class resultClass) {
        super(context, callBack, resultClass);
    }

    public PersonalInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(PersonalInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    @Override
    public void run() throws DatabaseException,
            JSONException {
        method = JztHttpMethod.POST;
        // Appends "?" and a Math.random() double in the range [0, 1), so each call builds a
        // different URL, for example CHANGE_INFO + "?0.25".
        url = URLs.CHANGE_INFO + "?" + Math.random();
        params.put("userName", infoBean.getUserName());
        super.run();
    }
}
