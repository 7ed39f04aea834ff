/*
 * Requests URLs.HEALTH_MANAGEMENT_SIGN_STATUS by POST with no fields or params of its own, so a
 * task needs no setup beyond its constructor before run.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class WYSSignStatusTask extends AsyncTask<WYSSignStatusBean>{

    public WYSSignStatusTask(Activity context, HttpCallback<WYSSignStatusBean> callback,Class doctorSectionBeanClass) {
        super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
    }

    public WYSSignStatusTask(Context context, HttpCallback<WYSSignStatusBean> callback, Class resultClass) {
        super(context, callback, new JztDialogProcessor(context), resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        super.method = JztHttpMethod.POST;
        super.url = URLs.HEALTH_MANAGEMENT_SIGN_STATUS;
        // The inherited setCancel is passed false on each run, before the base run is called; this
        // is the only task here that does so.
        setCancel(false);
        super.run();
    }

}
