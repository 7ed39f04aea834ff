/*
 * Looks up a patient's ID cards, either by phone number alone or by phone number, hospital name
 * and patient name. The two lookups use separate lazily created tasks, and both parse a
 * PatientIdCardBean. Both report success through the same listener method, so the callback does
 * not show which lookup answered. Arguments arrive as varargs and are read by position. Failures
 * of either kind go to listener.httpError with code 2, and any attached dialog is hidden when
 * setup throws.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.GetPatientIdCardByHospitalNameTask;
import com.android.volley.task.GetPatientIdCardTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.ChosePatientIdCardInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.ChosePatientIdCardBackListener;

public class ChosePatientIdCardInteractorImpl implements ChosePatientIdCardInteractor {
    Context context;
    private ChosePatientIdCardBackListener listener;
    /**
     * Package-visible. It is created on the first phone-only lookup and reused afterwards.
     */
    GetPatientIdCardTask getPatientIdCardTask;


    /**
     * Separate task for the lookup that also filters by hospital and patient name, so its three
     * parameters do not mix with the phone-only request.
     */
    private GetPatientIdCardByHospitalNameTask getPatientIdCardByHospitalNameTask;

    public ChosePatientIdCardInteractorImpl(Context context, ChosePatientIdCardBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getPatientIdCardHttp(CacheType cacheType, boolean showDialogn, String... arguments) {
        try {

            // Only the first call builds the task and its callback. Later calls reuse it with
            // fresh parameters.
            if(getPatientIdCardTask==null){
                getPatientIdCardTask = new GetPatientIdCardTask((Activity) context, new HttpCallback<PatientIdCardBean>() {
                    @Override
                    public void success(PatientIdCardBean result) {
                        if (result != null && result.isSuccess()) {
                            listener.getPatientIdCardSuccess(result.getData());

                        } else {
                            listener.httpError(null != result ? result.getMessage() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, PatientIdCardBean.class);
            }

           getPatientIdCardTask.setCacheType(cacheType);
            getPatientIdCardTask.setPhone(arguments[0]);

            // The task is reused, so the processor is set to null when no dialog is wanted. This
            // drops one attached by an earlier call.
            if (showDialogn) {
                getPatientIdCardTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                getPatientIdCardTask.dialogProcessor = null;
            }
            getPatientIdCardTask.run();
        } catch (Exception e) {
            // A setup exception is reported with code 2, and any attached dialog is hidden.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if (getPatientIdCardTask.dialogProcessor != null) {
                getPatientIdCardTask.dialogProcessor.hidDialog();
            }
        }

    }

    @Override
    public void getPatientIdCardByHospitalNameHttp(CacheType cacheType, boolean showDialogn, String... strings) {
        try {

            if(getPatientIdCardByHospitalNameTask==null){
                getPatientIdCardByHospitalNameTask = new GetPatientIdCardByHospitalNameTask((Activity) context, new HttpCallback<PatientIdCardBean>() {
                    @Override
                    public void success(PatientIdCardBean result) {
                        if (result != null && result.isSuccess()) {
                            // Uses the same success method as the phone-only lookup, so the
                            // listener handles both results alike.
                            listener.getPatientIdCardSuccess(result.getData());

                        } else {
                            listener.httpError(null != result ? result.getMessage() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, PatientIdCardBean.class);
            }

            getPatientIdCardByHospitalNameTask.setCacheType(cacheType);
            getPatientIdCardByHospitalNameTask.setPhone(strings[0]);
            getPatientIdCardByHospitalNameTask.setHospitalName(strings[1]);
            getPatientIdCardByHospitalNameTask.setName(strings[2]);

            // Reset on each call for the same reason as the phone-only lookup: the task instance
            // is shared.
            if (showDialogn) {
                getPatientIdCardByHospitalNameTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                getPatientIdCardByHospitalNameTask.dialogProcessor = null;
            }
            getPatientIdCardByHospitalNameTask.run();
        } catch (Exception e) {
            // Setup exceptions are reported with code 2 and any attached dialog is hidden.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if (getPatientIdCardByHospitalNameTask.dialogProcessor != null) {
                getPatientIdCardByHospitalNameTask.dialogProcessor.hidDialog();
            }
        }
    }
}
