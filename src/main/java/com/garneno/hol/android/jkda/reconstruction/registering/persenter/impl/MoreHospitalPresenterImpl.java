/*
 * Presenter for the paged hospital search. The constructor builds one interactor from the given
 * context and listener. Each search request is forwarded to that interactor with its arguments
 * unchanged, so results reach the caller only through the listener and never through a return
 * value.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.MoreHospitalInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.MoreHospitalInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.MoreHospitalListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.MoreHospitalPresenter;

public class MoreHospitalPresenterImpl implements MoreHospitalPresenter {

    private final MoreHospitalInteractor moreHospitalInteractor;

    private Context context;
    private MoreHospitalListBackListener moreHospitalListBackListener;

    public MoreHospitalPresenterImpl(Context context, MoreHospitalListBackListener moreHospitalListBackListener) {
        this.context = context;
        this.moreHospitalListBackListener = moreHospitalListBackListener;
        moreHospitalInteractor =new MoreHospitalInteractorImpl(context,moreHospitalListBackListener);
    }

    @Override
    public void getHospatil(String seachContext, String pageIndex, String pageSize) {
        // Every search asks for CacheType.NO_CACHE, and the three strings pass through without
        // checks, so null or empty values reach the interactor as given.
        moreHospitalInteractor.getMoreHospationHttp(CacheType.NO_CACHE,true,seachContext,pageIndex,pageSize);
    }
}
