/*
 * Fetches one page of appointment records for a phone number and reports the outcome to a
 * listener. The first call builds a single AppointmentRecordTask and keeps it in a field. Later
 * calls reuse that task and only refresh its cache type, phone number, paging and dialog setting
 * before running it again. Its callback passes the bean's data on success. Otherwise it sends the
 * server message, a fixed fallback text or a Volley-derived message to listener.httpError with
 * code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.garneno.hol.android.jkda.reconstruction.registering.task.AppointmentRecordTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.AppointmentRecordBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.AppointmentRecordInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AppointmentRecordListBackListener;

public class AppointmentRecordInteractorImpl implements AppointmentRecordInteractor {

    private Context context;
    private AppointmentRecordListBackListener listener;
    /**
     * Created by the first getAppointmentRecordHttpn call and reused afterwards, so its request
     * parameters are overwritten on each call.
     */
    private AppointmentRecordTask appointmentRecordTask;

    /**
     * context must be an Activity, because it is cast to one when the task is built.
     */
    public AppointmentRecordInteractorImpl(Context context, AppointmentRecordListBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getAppointmentRecordHttpn(CacheType cacheType, boolean showDialogn, String phoneNum,int page,int pageSize) {

        try {

            // The callback reads listener and context from this instance, so building it once
            // serves every later call.
            if(appointmentRecordTask==null) {
                appointmentRecordTask = new AppointmentRecordTask((Activity) context, new HttpCallback<AppointmentRecordBean>() {

                    @Override
                    public void success(AppointmentRecordBean result) {

                        // A null body takes the fallback text. A non-null body that reports
                        // failure passes its own message to httpError instead of the success path.
                        if (result != null && result.isSuccess()) {
                            listener.getAppointmentRecordSuccess(result.getData());

                        } else {
                            listener.httpError(null != result ? result.getMessage() : "服务器异常!", 2);
                        }
                    }
                    @Override
                    public void fail(Exception ex) {
                        listener.httpError(VolleyErrorHelper.getMessage(ex, context), 2);
                    }
                }, AppointmentRecordBean.class);
            }
            appointmentRecordTask.setCacheType(cacheType);
            appointmentRecordTask.setPhoneNum(phoneNum);
            appointmentRecordTask.setPage(page);
            appointmentRecordTask.setPageSize(pageSize);
            // The task is reused, so the processor is set to null when no dialog is wanted.
            // Otherwise a processor from an earlier call would stay attached.
            if (showDialogn) {
                appointmentRecordTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                appointmentRecordTask.dialogProcessor = null;
            }
            appointmentRecordTask.run();
        }

        catch (Exception e) {
            // Exceptions thrown while building or running the task are reported like request
            // failures. Any attached dialog is hidden.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if (appointmentRecordTask != null && appointmentRecordTask.dialogProcessor != null) {
                appointmentRecordTask.dialogProcessor.hidDialog();
            }
        }

    }
}
