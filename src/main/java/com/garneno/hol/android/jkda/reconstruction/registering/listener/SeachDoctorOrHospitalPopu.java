/*
 * Callbacks from a search result popup: keyword-based requests for more doctors or hospitals, and
 * the selection of one hospital or one doctor, the doctor selection also passing an int seat.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.SeachDoctorOrHospatilBean;

public interface SeachDoctorOrHospitalPopu {
    void getDoctorMore (String keyword);
    void getHospitalMore(String keyword);
    void getHositalDetal (SeachDoctorOrHospatilBean.HospitalInfo hospital);
    void getDoctorDetail (SeachDoctorOrHospatilBean.DoctorInfo doctor, int seat);
}
