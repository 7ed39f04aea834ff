/*
 * Presenter for the appointment registration screen that joins two helpers. Hospital and doctor
 * searches go to an AppointmentRegisteringInteractorImpl and report to the list listener, while
 * location requests go to a LocationInfoPresenterImpl that reports to the separate location
 * listener. Both helpers are created in the constructor and kept for the presenter's life, and the
 * network requests skip the cache and pass true in the boolean slot.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.AppointmentRegisteringInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.AppointmentRegisteringInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AppointmentRegisteringListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.LocationBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.AppointmentRegisteringPresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.LocationInfoPersenter;

/**
 *  预约挂号
 *
 */

public class AppointmentRegisteringPresenterImpl implements AppointmentRegisteringPresenter{

    //上下文
    private Context context;

    /**
     * Location work is delegated here rather than done in this class, so getLocation and
     * destroyLocation only forward to it.
     */
    private LocationInfoPersenter locationInfoPersenter;

    private AppointmentRegisteringInteractor appointmentRecordInteractor;

    private  AppointmentRegisteringListBackListener appointmentRecordListBackListener;

    public AppointmentRegisteringPresenterImpl(Context context, AppointmentRegisteringListBackListener appointmentRecordListBackListener, LocationBackListener locationBackListener) {
        this.context = context;
        this.appointmentRecordListBackListener = appointmentRecordListBackListener;
        this.appointmentRecordInteractor = new AppointmentRegisteringInteractorImpl(context,appointmentRecordListBackListener);
        locationInfoPersenter = new LocationInfoPresenterImpl(context,locationBackListener);
    }


    @Override
    public void getDoctorOrHospital(String content, String city) {
        // content and city are forwarded unchanged, with no empty or null check.
        appointmentRecordInteractor.seachDoctorOrHospation(CacheType.NO_CACHE, true, content,city);
    }

    @Override
    public void getHospital(String cityCode, String page, String pageSize,String province) {
        // Paging values arrive as strings here, unlike AppointmentRecordPersenterImpl, which takes
        // ints; no conversion is done.
        appointmentRecordInteractor.getHospationInfo(CacheType.NO_CACHE,true,cityCode,page,pageSize,province);
    }

    @Override
    public void getLocation(boolean isCancelLocation) {
        // With isCancelLocation true and every location provider off, the location listener still
        // gets a success callback rather than an error.
        locationInfoPersenter.getLocationInfo(isCancelLocation);
    }

    @Override
    public void destroyLocation() {
        // Stops the location client if it is running, so this should be called when the screen
        // goes away for updates to stop.
        locationInfoPersenter.destroyLocation();
    }
}
