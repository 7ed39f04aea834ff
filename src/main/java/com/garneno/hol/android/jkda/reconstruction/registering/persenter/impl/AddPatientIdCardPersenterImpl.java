/*
 * Turns an add-patient-ID-card request into one call on AddPatientIdCardInteractorImpl. That
 * interactor is created in the constructor with the caller's listener, which is where the outcome
 * is delivered, and the request skips the cache.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.AddPatientIdCardInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.AddPatientIdCardInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AddPatientIdCardBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.AddPatientIdCardPersenter;

public class AddPatientIdCardPersenterImpl implements AddPatientIdCardPersenter {

    //上下文
    private Context context;

    private AddPatientIdCardBackListener listener;

    private AddPatientIdCardInteractor addPatientIdCardInteractor;

    public AddPatientIdCardPersenterImpl(Context context, AddPatientIdCardBackListener listener) {
        this.context = context;
        this.listener = listener;
        addPatientIdCardInteractor = new AddPatientIdCardInteractorImpl(context, listener);

    }

    @Override
    public void addPatientIdCard(String... param) {
        // The varargs reach the interactor as one String[] whose order and length are not checked
        // here, so they must match what addPatientIdCardHttp reads; a call with no arguments
        // passes a zero-length array.
        addPatientIdCardInteractor.addPatientIdCardHttp(CacheType.NO_CACHE, true, param);
    }
}
