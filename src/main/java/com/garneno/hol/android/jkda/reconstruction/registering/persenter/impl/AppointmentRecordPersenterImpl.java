/*
 * Requests one page of appointment records for a phone number by delegating to an
 * AppointmentRecordInteractorImpl built with the caller's listener. Results reach that listener,
 * not the return value, and the request skips the cache.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.AppointmentRecordInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.AppointmentRecordInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AppointmentRecordListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.AppointmentRecordPersenter;

public class AppointmentRecordPersenterImpl  implements AppointmentRecordPersenter {
    //上下文
    public Context context;

    public AppointmentRecordListBackListener listener;

    private final AppointmentRecordInteractor appointmentRecordInteractor;

    public AppointmentRecordPersenterImpl(Context context, AppointmentRecordListBackListener listener) {
        this.context = context;
        this.listener =  listener;
        appointmentRecordInteractor = new AppointmentRecordInteractorImpl(context, listener);
    }

    @Override
    public void getAppointmentRecord(String phoneNum, int pageindex, int pagesize) {

        // pageindex and pagesize go through untouched; any paging rule, such as where numbering
        // starts, is up to the interactor.
        appointmentRecordInteractor.getAppointmentRecordHttpn(CacheType.NO_CACHE, true, phoneNum, pageindex, pagesize);

    }
}
