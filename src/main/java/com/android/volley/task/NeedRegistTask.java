/*
 * Sends a POST request to HYS_OTHER_FORM with no parameters of its own. The result is delivered as
 * a GoodsDetailBean through the callback, and the task always uses a JztDialogProcessor on the
 * given context.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.GoodsDetailBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 所需登记
 */
public class NeedRegistTask extends AsyncTask<GoodsDetailBean> {

    public NeedRegistTask(Context context, HttpCallback<GoodsDetailBean> callBack, Class resultClass) {
        super(context, callBack, new JztDialogProcessor(context), resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HYS_OTHER_FORM;
        super.run();
    }
}
