/*
 * Asks for recommended doctors given a hospital, department and doctor code, through a
 * GetRecommendDoctorInteractorImopl that holds the caller's listener and receives the result. The
 * request skips the cache.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.GetRecommendDoctorInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.GetRecommendDoctorInteractorImopl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.GetRecommendDoctorListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.GetRecommendPersenter;

public class GetRecommendPersenterImpl implements GetRecommendPersenter {

    //上下文
    private Context context;

    private final GetRecommendDoctorInteractor getRecommendDoctorInteractor;

    private GetRecommendDoctorListener listener;

    public GetRecommendPersenterImpl(Context context, GetRecommendDoctorListener listener) {
        this.context = context;
        this.listener = listener;
        // The interactor is final and created here, so the listener it reports to is fixed for
        // this presenter's life.
        this.getRecommendDoctorInteractor = new GetRecommendDoctorInteractorImopl(context, listener);

    }

    @Override
    public void getReconnmend(String hospitalId, String deptCode, String doctorCode) {
        // All three codes pass through unchanged with true in the boolean slot.
        getRecommendDoctorInteractor.getRecommendDoctoHttp(CacheType.NO_CACHE, true, hospitalId, deptCode, doctorCode);
    }


}
