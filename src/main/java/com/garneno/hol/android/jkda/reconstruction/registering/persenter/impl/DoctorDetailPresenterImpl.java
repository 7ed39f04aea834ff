/*
 * Presenter for a doctor's detail page, where one DoctorDetailInteractorImpl, created with the
 * caller's listener, serves three requests. They fetch the doctor's details, or the doctor's mark
 * source either from separate fields or from a prepared DoctorMarkRequestBean. Each call returns
 * nothing, and results arrive through that listener. All three skip the cache and pass true in the
 * boolean slot.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.DoctorMarkRequestBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.DoctorDetailInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.DoctorDetailInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.DoctorDetailListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.DoctorDetailPresenter;

public class DoctorDetailPresenterImpl implements DoctorDetailPresenter {

    //上下文
    private Context context;

    private DoctorDetailListBackListener doctorDetailListBackListener;

    private final DoctorDetailInteractor doctorDetailInteractor;

    public DoctorDetailPresenterImpl(Context context, DoctorDetailListBackListener doctorDetailListBackListener) {
        this.context = context;
        this.doctorDetailListBackListener = doctorDetailListBackListener;
        this.doctorDetailInteractor = new DoctorDetailInteractorImpl(context,doctorDetailListBackListener);
    }


    @Override
    public void getDoctorDetail(String hospitalId, String deptCode, String doctorCode, String sourceType) {
        // hospitalId, deptCode and doctorCode are forwarded in that order with sourceType after
        // them, all unchanged.
        doctorDetailInteractor.getDoctorDetailHttp(CacheType.NO_CACHE, true, hospitalId,deptCode,doctorCode,sourceType);
    }

    @Override
    public void getDoctorMarkSource(String hospitalId, String deptCode, String doctorCode,String clinicDate,String clinicDuration) {
        // Field-by-field form of the mark-source request, adding clinicDate and clinicDuration to
        // the doctor's three identifiers.
        doctorDetailInteractor.getDoctorMarkSourceHttp(CacheType.NO_CACHE, true, hospitalId,deptCode,doctorCode,clinicDate,clinicDuration);

    }

    @Override
    public void getDoctorMarkSourceByBean(DoctorMarkRequestBean doctorMarkRequestBean) {
        // Bean form of the same request; the bean is passed as is, so filling its fields is the
        // caller's job.
        doctorDetailInteractor.getDoctorMarkSourceHttpByBean(CacheType.NO_CACHE, true, doctorMarkRequestBean);

    }


}
