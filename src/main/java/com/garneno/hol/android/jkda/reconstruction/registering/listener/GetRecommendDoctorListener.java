/*
 * Receives recommended doctors as a list of DoctorInfoBean.Doctors, or an error message with an
 * integer code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;

import java.util.List;

public interface GetRecommendDoctorListener {
    void getRecommendDoctorSuccess(List<DoctorInfoBean.Doctors> listData);
    void httpError(String message, int errorCode);
}
