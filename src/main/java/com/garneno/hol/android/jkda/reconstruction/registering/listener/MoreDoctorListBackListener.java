/*
 * Receives doctors as DoctorInfoBean.DoctorInfoDetail entries rather than DoctorInfoBean.Doctors,
 * or an error message and code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;

import java.util.List;

public interface MoreDoctorListBackListener {
    void getDoctorSuccess(List<DoctorInfoBean.DoctorInfoDetail> listData);
    void httpError(String message, int errorCode);
}
