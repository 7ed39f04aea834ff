/*
 * Loads doctor details by department, hospital, doctor and date. It loads a doctor's mark source
 * either from separate string fields or from a single DoctorMarkRequestBean.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

import com.garneno.hol.android.jkda.reconstruction.registering.bean.DoctorMarkRequestBean;

public interface DoctorDetailPresenter {
    /**
     * 医生详情界面
     */
    void getDoctorDetail(String deptId, String hospitalId, String doctorId, String date);
    /**
     * 预约条界面
     */
    void getDoctorMarkSource(String userId, String doctorId, String date, String doctorPlaceCode, String outPayment);

    void getDoctorMarkSourceByBean(DoctorMarkRequestBean markRequestBean);

}
