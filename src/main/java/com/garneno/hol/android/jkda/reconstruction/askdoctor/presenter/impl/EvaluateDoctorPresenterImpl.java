/*
 * Implements both callbacks of the doctor-evaluation request, one taking the result bean and the
 * other the error message.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.impl;

import com.garneno.hol.android.jkda.common.bean.EvaluateDoctorInfoBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.EvaluateDoctorPresenter;

public class EvaluateDoctorPresenterImpl implements EvaluateDoctorPresenter {
    @Override
    public void successHttp(EvaluateDoctorInfoBean result) {
    }

    @Override
    public void errorHttp(String errorMsg) {
    }
}
