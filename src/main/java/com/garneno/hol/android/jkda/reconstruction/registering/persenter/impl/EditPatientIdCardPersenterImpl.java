/*
 * Updates or deletes a patient ID card, passing each request to an EditPatientIdCardInteractorImpl
 * built with the caller's listener, where results are reported. Both calls skip the cache and pass
 * true in the boolean slot.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.EditPatientIdCardInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.EditPatientIdCardInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.EditPatientIdCardBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.EditPatientIdCardPersenter;

public class EditPatientIdCardPersenterImpl implements EditPatientIdCardPersenter {

    //上下文
    private Context context;

    private final EditPatientIdCardInteractor editPatientIdCardInteractor;

    private EditPatientIdCardBackListener listener;

    public EditPatientIdCardPersenterImpl(Context context, EditPatientIdCardBackListener listener) {
        this.context = context;
        this.listener = listener;
        editPatientIdCardInteractor = new EditPatientIdCardInteractorImpl(context, listener);
    }

    @Override
    public void updatePatientIdCard(String... params) {
        // params reach the interactor as one array, and their order must match what
        // updatePatientIdCardHttp reads.
        editPatientIdCardInteractor.updatePatientIdCardHttp(CacheType.NO_CACHE, true, params);
    }

    @Override
    public void deletePatientIdCard(String... parms) {
        // Delete takes its own varargs list, which may differ in length from the update list; a
        // call with no arguments sends a zero-length array.
        editPatientIdCardInteractor.deletePatientIdCardHttp(CacheType.NO_CACHE, true, parms);

    }
}
