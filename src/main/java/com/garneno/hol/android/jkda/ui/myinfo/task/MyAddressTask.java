/*
 * Posts an address to URLs.CHANGE_MY_ADDRESS, sending its id, mobile, area and detail from a
 * PersonalInfoBean. setInfoBean has to be called before run. run fills the inherited method, url
 * and params and then delegates to the base class run.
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

public class MyAddressTask extends AsyncTask<HttpBackResult> {


    /**
     * Null until setInfoBean is called. run reads four getters from it, so a missing bean fails
     * with NullPointerException at the first put.
     */
    PersonalInfoBean infoBean;

    public MyAddressTask(Context context, HttpCallback<HttpBackResult> httpCallback, DialogProcessor dialogProcessor, Class resultClass) {
        super(context, httpCallback, dialogProcessor, resultClass);
    }

    public MyAddressTask(Context context, HttpCallback<HttpBackResult> httpCallback, Class resultClass) {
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
        // The random query suffix, such as ?0.3361..., keeps successive request URLs distinct.
        url=URLs.CHANGE_MY_ADDRESS+"?"+Math.random();
        params.put("addressId", infoBean.getAddressId());
        params.put("addressMobile", infoBean.getAddressMobile());
        params.put("addressArea", infoBean.getAddressArea());
        params.put("addressDetail", infoBean.getAddressDetail());
        super.run();
    }
}
