/*
 * Lists doctors either by keyword search with paging or by hospital and department, sending both
 * requests through one MoreDoctorInteractorImpl built with the caller's listener, which receives
 * the results. Both requests skip the cache and pass true in the boolean slot.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.MoreDoctorInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.MoreDoctorInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.MoreDoctorListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.MoreDoctorPresenter;

public class MoreDoctorPresenterImpl implements MoreDoctorPresenter {
    //上下文
    private Context context;

    private MoreDoctorListBackListener moreDoctorListBackListener;

    /**
     * Assigned only in the constructor, so both methods share this interactor and its listener.
     */
    private MoreDoctorInteractor moreDoctorInteractor;

    public MoreDoctorPresenterImpl(Context context, MoreDoctorListBackListener moreDoctorListBackListener) {


        this.context = context;
        this.moreDoctorListBackListener = moreDoctorListBackListener;
        this.moreDoctorInteractor = new MoreDoctorInteractorImpl(context,moreDoctorListBackListener);
    }


    @Override
    public void getSeachDoctor(String key, int page, int pageSize) {
        // key, page and pageSize go through unchanged; unlike getHospital on the registering
        // presenter, paging here is numeric.
        moreDoctorInteractor.getMoreDoctorHttp(CacheType.NO_CACHE, true, key,page,pageSize);
    }

    @Override
    public void getDoctorByDepartment(String hospitalCode, String deptCode) {
        // This request has no paging; hospitalCode and deptCode are its only inputs.
        moreDoctorInteractor.getDoctorByDepartmentHttp(CacheType.NO_CACHE, true, hospitalCode,deptCode);
    }
}
