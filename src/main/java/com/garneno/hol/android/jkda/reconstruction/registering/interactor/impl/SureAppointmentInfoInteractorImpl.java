/*
 * Requests an auth code for a phone number and reports the outcome to a
 * SureAppointmentInfoListener. One GetAuthCodeTask with its callback is built on the first call
 * and reused after that; each call resets the cache type, phone number and dialog processor before
 * running it. A successful result sends its first data item to getAuthCodeSuccess. Every other
 * outcome reaches httpError with code 2, including exceptions thrown while the task is set up or
 * run.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.GetAuthCodeTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.AutoCodeBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.SureAppointmentInfoInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.SureAppointmentInfoListener;

public class SureAppointmentInfoInteractorImpl implements SureAppointmentInfoInteractor {
    private SureAppointmentInfoListener listener;
    private Context context;

    public SureAppointmentInfoInteractorImpl (Context context, SureAppointmentInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void getAuthCodeHttp(final CacheType cacheType, final boolean showDialogn, final String phoneNum) {
        try {
            if (getAuthCodeTask == null) {
                // The context is cast to Activity here, so a non-Activity context throws, and the
                // catch block below reports it.
                getAuthCodeTask = new GetAuthCodeTask((Activity)context, new HttpCallback<AutoCodeBean>() {
                    @Override
                    public void success(AutoCodeBean result) {
                        if (result != null && result.isSuccess()) {
                            listener.getAuthCodeSuccess(result.getData().get(0));
                        }else {
                            // A null result gets a fixed server-error message, while a
                            // non-successful result forwards its own message.
                            listener.httpError(result != null ? result.getMessage() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e,context), 2);
                    }
                }, AutoCodeBean.class);
            }
            getAuthCodeTask.setCacheType(cacheType);
            getAuthCodeTask.setPhoneNum(phoneNum);
            // Reassigned on every call, so a dialog setting from an earlier call never carries
            // over.
            if (showDialogn) {
                getAuthCodeTask.dialogProcessor = new JztDialogProcessor(context);
            }else {
                getAuthCodeTask.dialogProcessor = null;
            }
            getAuthCodeTask.run();
        } catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            // Hides any dialog this call had set up. The task is still null if its construction
            // failed.
            if (getAuthCodeTask != null && getAuthCodeTask.dialogProcessor != null) {
                getAuthCodeTask.dialogProcessor.hidDialog();
            }
        }
    }

    GetAuthCodeTask getAuthCodeTask;
}
