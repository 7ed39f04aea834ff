/*
 * Fetches a patient's ID cards, either plainly or by hospital name, forwarding both requests to
 * one ChosePatientIdCardInteractorImpl that holds the caller's listener. Unlike most presenters
 * here, it lets the caller choose the boolean slot per call through isShowDialog, while still
 * always using CacheType.NO_CACHE.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.ChosePatientIdCardInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.ChosePatientIdCardInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.ChosePatientIdCardBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.ChosePatientIdCardPersenter;

public class ChosePatientIdCardPersenterImpl implements ChosePatientIdCardPersenter {

    //上下文
    private Context context;
    private final ChosePatientIdCardInteractor chosePatientIdCardInteractor;
    private ChosePatientIdCardBackListener listener;

    public ChosePatientIdCardPersenterImpl(Context context, ChosePatientIdCardBackListener listener) {
        this.context = context;
        this.listener = listener;
        chosePatientIdCardInteractor = new ChosePatientIdCardInteractorImpl(context, listener);

    }

    @Override
    public void getPatientIdCard(boolean isShowDialog, String... param) {
        // param is passed as a single String[]; argument order is set by the interactor, not here.
        chosePatientIdCardInteractor.getPatientIdCardHttp(CacheType.NO_CACHE, isShowDialog, param);
    }

    @Override
    public void getPatientIdCardByHospitalName(boolean isShowDialog, String... param) {
        // Same shape as getPatientIdCard but a different interactor request; a caller that wants
        // no dialog passes false.
        chosePatientIdCardInteractor.getPatientIdCardByHospitalNameHttp(CacheType.NO_CACHE, isShowDialog, param);

    }


}
