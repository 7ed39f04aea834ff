/*
 * Updates the user's address by POSTing four fields taken from a PersonalInfoBean, expecting an
 * HttpBackResult. Callers choose a constructor with or without a DialogProcessor. They must call
 * setInfoBean before run(), which reads the bean's getters, builds a fresh URL each time, and then
 * delegates to the base class run().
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

/**
 * 修改我的地址
 */

public class MyAddressTask extends AsyncTask<HttpBackResult> {

    /**
     * Package-private, and the only source of the request data. If it is still null when run()
     * executes, the first getter call throws NullPointerException before any request is made.
     */
    PersonalInfoBean infoBean;

    /**
     * Passes no dialog processor to the base class. The second constructor forwards whatever
     * DialogProcessor the caller supplies, including one it chooses itself.
     */
    public MyAddressTask(Context activity, HttpCallback<HttpBackResult> httpCallback, Class c) {
        super(activity, httpCallback, c);
    }

    public MyAddressTask(Context activity, HttpCallback<HttpBackResult> httpCallback, DialogProcessor mDialogProcessor, Class c) {
        super(activity, httpCallback, mDialogProcessor, c);
    }

    public PersonalInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(PersonalInfoBean infoBean) {
        this.infoBean = infoBean;
    }


    /**
     * Math.random() returns a double in [0, 1), so calling run() twice yields two different query
     * strings, such as one ending in ?0.42 and another in ?0.87.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        // random query suffix keeps the request from being served from a cache
        url = URLs.CHANGE_MY_ADDRESS + "?" + Math.random();
        // The four keys are read from the bean when run() executes, so edits made to the bean
        // after setInfoBean but before run() are included.
        params.put("addressId", infoBean.getAddressId());
        params.put("addressMobile", infoBean.getAddressMobile());
        params.put("addressArea", infoBean.getAddressArea());
        params.put("addressDetail", infoBean.getAddressDetail());
        super.run();
    }
}
