/*
 * Receives the outcome of a doctor-evaluation HTTP request: either the info bean or an error
 * message.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter;

import com.garneno.hol.android.jkda.common.bean.EvaluateDoctorInfoBean;

public interface EvaluateDoctorPresenter {

    // http请求回调成功
    void successHttp(EvaluateDoctorInfoBean result);

    // http请求回调失败
    void errorHttp(String errorMsg);
}
