/*
 * Presenter that submits an appointment. It pairs the chosen doctor with the appointment details
 * and hands both to an interactor built once in the constructor from the same context and
 * listener. Nothing is returned; the submission result reaches the caller through the listener.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.SubmitApponitmentInfoInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.SubmitApponitmentInfoInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.SubmitApponitmentInfoListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.SubmitApponitmentInfoPresenter;

public class SubmitApponitmentInfoPresenterImpl implements SubmitApponitmentInfoPresenter {

    private final SubmitApponitmentInfoInteractor sureAppointmentInfoInteractor;

    private Context context;
    private SubmitApponitmentInfoListener listener;

    public SubmitApponitmentInfoPresenterImpl(Context context, SubmitApponitmentInfoListener listener) {
        this.context = context;
        this.listener = listener;
        sureAppointmentInfoInteractor =new SubmitApponitmentInfoInteractorImpl(context,listener);
    }


    @Override
    public void submit(DoctorInfoBean.Doctors doctors, AppointmentInfoBean appointmentInfoBean) {
        // Both beans are passed on unchanged with NO_CACHE and the flag set to true. No null check
        // is made at this level.
        sureAppointmentInfoInteractor.submitHttp(CacheType.NO_CACHE,true,doctors,appointmentInfoBean);
    }
}
