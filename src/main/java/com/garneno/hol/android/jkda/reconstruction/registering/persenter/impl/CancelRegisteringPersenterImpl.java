/*
 * Sends a cancel-registration request through a CancelRegisteringInteractorImpl built with the
 * given context and listener, which is given the outcome. The request skips the cache.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.CancelRegisteringInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.CancelRegisteringInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.CancelRegisteringBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.CancelRegisteringPersenter;

public class CancelRegisteringPersenterImpl implements CancelRegisteringPersenter {

    //上下文
    private Context context;

    private final CancelRegisteringInteractor cancelRegisteringInteractor;

    private CancelRegisteringBackListener listener;

    public CancelRegisteringPersenterImpl(Context context, CancelRegisteringBackListener listener) {
        // Context and listener are handed straight to the interactor, which holds the listener for
        // the result; only the interactor is kept here.
        this.cancelRegisteringInteractor = new CancelRegisteringInteractorImpl(context, listener);
    }

    @Override
    public void CancelRegistering(String hospitalId, String name, String phoneNum, String IDCardNumber, String regID, String sourceType) {
        // All six identifiers are forwarded in order with true in the boolean slot; none is
        // checked for null or empty here.
        cancelRegisteringInteractor.getCancelRegisteringHttp(CacheType.NO_CACHE, true, hospitalId, name, phoneNum, IDCardNumber, regID, sourceType);
    }

}
