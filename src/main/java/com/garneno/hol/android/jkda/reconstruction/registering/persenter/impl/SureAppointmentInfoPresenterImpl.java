/*
 * Presenter that requests an auth code for a number. It forwards the request to an interactor
 * created once in the constructor, and the result is delivered through the listener given at
 * construction.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.SureAppointmentInfoInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.SureAppointmentInfoInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.SureAppointmentInfoListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.SureAppointmentInfoPresenter;

public class SureAppointmentInfoPresenterImpl implements SureAppointmentInfoPresenter {

    private final SureAppointmentInfoInteractor sureAppointmentInfoInteractor;

    private Context context;
    private SureAppointmentInfoListener listener;

    public SureAppointmentInfoPresenterImpl(Context context, SureAppointmentInfoListener listener) {
        this.context = context;
        this.listener = listener;
        sureAppointmentInfoInteractor =new SureAppointmentInfoInteractorImpl(context,listener);
    }

    @Override
    public void getAuthCode(String number) {
        // The number is not checked here. It goes to the interactor as-is with NO_CACHE and the
        // flag false, so an empty or null number is forwarded unchanged.
        sureAppointmentInfoInteractor.getAuthCodeHttp(CacheType.NO_CACHE,false,number);
    }
}
