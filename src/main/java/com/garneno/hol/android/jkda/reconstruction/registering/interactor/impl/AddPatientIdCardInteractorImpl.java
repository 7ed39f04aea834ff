/*
 * Sends an add-patient-card request through one AddPatientIdCardTask, which is built on the first
 * call and reused after that. Each call resets the cache type, the eight card fields and the
 * dialog on that task, then runs it. A successful bean passes its message text to
 * addPatientIdCarSuccess. A null or unsuccessful bean, a transport failure, or an exception while
 * preparing all go to httpError with code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.garneno.hol.android.jkda.reconstruction.registering.task.AddPatientIdCardTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.AddPatientIdCardInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AddPatientIdCardBackListener;

public class AddPatientIdCardInteractorImpl implements AddPatientIdCardInteractor {

    /**
     * Null until the first call. Later calls reuse it, so the callback created on that first call
     * stays in place.
     */
    AddPatientIdCardTask addPatientIdCardTask;

    Context context;
    private AddPatientIdCardBackListener listener;

    /**
     * The context is cast to Activity when the task is built, and is also used for dialogs and
     * error text.
     */
    public AddPatientIdCardInteractorImpl(Context context, AddPatientIdCardBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void addPatientIdCardHttp(CacheType cacheType, boolean is_show_dialog, String... args) {
        try {
            if (addPatientIdCardTask == null) {
                addPatientIdCardTask = new AddPatientIdCardTask((Activity) context, new HttpCallback<PatientIdCardBean>() {
                    @Override
                    public void success(PatientIdCardBean patientIdCardBean) {
                        // A null or unsuccessful bean reports a fixed card-not-found text, not the
                        // server's message.
                        if (patientIdCardBean != null && patientIdCardBean.isSuccess()) {
                            listener.addPatientIdCarSuccess(StringUtils.getText(patientIdCardBean.getMessage()));
                        } else {
                            listener.httpError("就诊卡不存在！", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, PatientIdCardBean.class);
            }
            addPatientIdCardTask.setCacheType(cacheType);
            // Positions: 0 card number, 1 city, 2 hospital name, 3 name, 4 order phone, 5 hospital
            // id, 6 ID card number, 7 own phone. Fewer than eight arguments throws
            // ArrayIndexOutOfBoundsException, which the catch below reports through httpError.
            addPatientIdCardTask.setCardNum(StringUtils.getText(args[0]));
            addPatientIdCardTask.setCity(StringUtils.getText(args[1]));
            addPatientIdCardTask.setHospitalName(StringUtils.getText(args[2]));
            addPatientIdCardTask.setName(StringUtils.getText(args[3]));
            addPatientIdCardTask.setOrderPhone(StringUtils.getText(args[4]));
            addPatientIdCardTask.setHospitalId(StringUtils.getText(args[5]));
            addPatientIdCardTask.setIdCardNum(StringUtils.getText(args[6]));
            addPatientIdCardTask.setOwnPhone(StringUtils.getText(args[7]));

            // The dialog field is replaced on every call, so a reused task shows a dialog only
            // when this call asks for one.
            if (is_show_dialog) {
                addPatientIdCardTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                addPatientIdCardTask.dialogProcessor = null;
            }
            addPatientIdCardTask.setDelRetry(true);
            addPatientIdCardTask.run();
        } catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            // Hides any dialog this call set, so a failure while preparing or starting the request
            // does not leave it on screen.
            if (addPatientIdCardTask.dialogProcessor != null) {
                addPatientIdCardTask.dialogProcessor.hidDialog();
            }
        }
    }
}
