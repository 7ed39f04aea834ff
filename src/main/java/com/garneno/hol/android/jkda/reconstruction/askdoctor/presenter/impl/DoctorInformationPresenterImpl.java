/*
 * Connects a doctor-information view to its interactor. A call to getDatas is forwarded to the
 * interactor, which reports back through this object's DoctorInformationListener methods. Success
 * results are bound to the view, and failures are shown on it with their event code. The view and
 * the interactor are fixed at construction.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.DoctorInformationMainBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.DoctorInformationInteractor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.impl.DoctorInformationInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.listener.DoctorInformationListener;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.DoctorInformationPresenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.view.DoctorInformationView;

public class DoctorInformationPresenterImpl implements DoctorInformationPresenter,DoctorInformationListener {

    private Context context;
    private DoctorInformationView mDoctorInformationView;
    private DoctorInformationInteractor mDoctorInformationInteractor;

    /**
     * The presenter passes itself to the interactor as its listener, so the results of getDatas
     * come back through getDataSuccess and fail below.
     */
    public DoctorInformationPresenterImpl(Context context, DoctorInformationView mDoctorInformationView) {
        this.context = context;
        this.mDoctorInformationView = mDoctorInformationView;
        this.mDoctorInformationInteractor = new DoctorInformationInteractorImpl(context, this);
    }

    @Override
    public void getDatas(int type, int providerTag, String doctorId) {
        // All three arguments pass through unchanged; the presenter does no checking of type,
        // providerTag or doctorId.
        mDoctorInformationInteractor.getDatas(type, providerTag, doctorId);
    }

    @Override
    public void getDataSuccess(DoctorInformationMainBean resultBean) {
        // The bean goes to the view as received, with no check or transformation here.
        mDoctorInformationView.bindDatas(resultBean);
    }

    @Override
    public void fail(int event, String msg) {
        // The event code stays with the message when the failure is passed to the view.
        mDoctorInformationView.showError(event, msg);
    }
}
