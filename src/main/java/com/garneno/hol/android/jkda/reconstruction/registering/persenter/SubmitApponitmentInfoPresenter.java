/*
 * Submits an appointment from a selected DoctorInfoBean.Doctors entry together with an
 * AppointmentInfoBean.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;

public interface SubmitApponitmentInfoPresenter  {
    void submit(DoctorInfoBean.Doctors doctor,  AppointmentInfoBean appointmentInfoBean);
}
