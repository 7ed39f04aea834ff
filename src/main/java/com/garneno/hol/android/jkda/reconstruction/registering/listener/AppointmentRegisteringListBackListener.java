/*
 * Two success paths share one error callback: a combined doctor-and-hospital search result list
 * and a hospital-only list. Either kind of failure goes to httpError with a message and code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;
import com.garneno.hol.android.jkda.common.bean.SeachDoctorOrHospatilBean;

import java.util.List;

public interface AppointmentRegisteringListBackListener {
    void getSeachDoctorOrHospatiSuccess(List<SeachDoctorOrHospatilBean.DortorAndHospital> listData);
    void getHospatilSuccess(List<HospitalInfoBean.HospitalInfo> listData);
    void httpError(String message, int errorCode);
}
