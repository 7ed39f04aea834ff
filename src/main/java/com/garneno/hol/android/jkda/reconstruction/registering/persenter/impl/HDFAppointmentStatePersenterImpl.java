/*
 * Queries an appointment state by forwarding its arguments to an HDFAppointmentStateInteractorImpl
 * built with the caller's listener, where the answer arrives. The cache is skipped, and the caller
 * chooses the boolean slot through isShowDialog.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.HDFAppointmentStateInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.HDFAppointmentStateInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.HDFAppointmentStateListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.HDFAppointmentStatePersenter;

public class HDFAppointmentStatePersenterImpl implements HDFAppointmentStatePersenter {

    //上下文
    private Context context;

    private final HDFAppointmentStateInteractor hdfAppointmentStateInteractor;

    private HDFAppointmentStateListener listener;

    public HDFAppointmentStatePersenterImpl(Context context, HDFAppointmentStateListener listener) {
        this.context = context;
        this.listener = listener;
        hdfAppointmentStateInteractor = new HDFAppointmentStateInteractorImpl(context, listener);

    }

    @Override
    public void getHDFAppointmentState(boolean isShowDialog, String... param) {
        // isShowDialog goes straight into the boolean slot, so a caller can choose it per request;
        // param is forwarded as one String[] whose order the interactor defines.
        hdfAppointmentStateInteractor.hdfAppointmentStateHttp(CacheType.NO_CACHE, isShowDialog, param);

    }


}
