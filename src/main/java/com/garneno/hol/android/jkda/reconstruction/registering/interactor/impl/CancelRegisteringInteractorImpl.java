/*
 * Sends a cancel-registration request built from hospital, patient identity and registration
 * details, and reports back through a listener. One CancelRegisteringTask is created on first use
 * and reused. Each call overwrites its seven request fields and dialog setting before running it.
 * A successful result passes the whole bean to the listener. A null or unsuccessful result goes to
 * getCancelRegisteringError. Only request failures and setup exceptions use httpError with code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.CancelRegisteringTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.CancelRegisteringBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.CancelRegisteringInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.CancelRegisteringBackListener;

public class CancelRegisteringInteractorImpl implements CancelRegisteringInteractor {

    private Context context;
    private CancelRegisteringBackListener listener;
    /**
     * Built on the first cancel request and reused, so each call must supply every field again.
     */
    private CancelRegisteringTask cancelRegisteringTask;

    public CancelRegisteringInteractorImpl(Context context, CancelRegisteringBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getCancelRegisteringHttp(CacheType cacheType, boolean showDialogn, String hospitalId, String name, String phoneNum,String IDCardNumber,String regID,String sourceType) {

        try {

            if(cancelRegisteringTask==null) {
                cancelRegisteringTask = new CancelRegisteringTask((Activity) context, new HttpCallback<CancelRegisteringBean>() {

                    @Override
                    public void success(CancelRegisteringBean result) {

                        if (result != null && result.isSuccess()) {
                            // The whole bean is passed here, not just its data as the other
                            // lookups do.
                            listener.getCancelRegisteringSuccess(result);

                        } else {
                            // A refusal reported by the server has its own listener method. This
                            // keeps it apart from the httpError path used by fail and the catch
                            // block.
                            listener.getCancelRegisteringError(null != result ? result.getMessage() : "服务器异常!");
                        }
                    }
                    @Override
                    public void fail(Exception ex) {
                        listener.httpError(VolleyErrorHelper.getMessage(ex, context), 2);
                    }
                }, CancelRegisteringBean.class);
            }
            cancelRegisteringTask.setCacheType(cacheType);
            cancelRegisteringTask.setPhoneNum(phoneNum);
            cancelRegisteringTask.setHospitalId(hospitalId);
            cancelRegisteringTask.setIDCardNumber(IDCardNumber);
            cancelRegisteringTask.setName(name);
            cancelRegisteringTask.setRegID(regID);
            cancelRegisteringTask.setSourceType(sourceType);
            // Because the task is reused, the processor is cleared when showDialogn is false. This
            // keeps an earlier dialog setting from applying.
            if (showDialogn) {
                cancelRegisteringTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                cancelRegisteringTask.dialogProcessor = null;
            }
            cancelRegisteringTask.run();
        }

        catch (Exception e) {
            // Exceptions raised while configuring or running the task are reported with code 2,
            // and any attached dialog is hidden.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if (cancelRegisteringTask.dialogProcessor != null) {
                cancelRegisteringTask.dialogProcessor.hidDialog();
            }
        }

    }
}
