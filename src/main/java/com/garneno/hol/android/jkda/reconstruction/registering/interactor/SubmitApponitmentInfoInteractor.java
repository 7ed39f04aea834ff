package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;

/**
 * <p>
 * description：提交预约信息时的提交接口
 * </p>
 */
public interface SubmitApponitmentInfoInteractor {

    /**
     *  提交预约信息
     *
     * @param cacheType
     * @param is_show_dialog
     * @param doctorInfo   预约的医生信息
     * @param appointmentInfo  提交的就诊人信息
     */
    void submitHttp(CacheType cacheType, boolean is_show_dialog, DoctorInfoBean.Doctors doctorInfo, AppointmentInfoBean appointmentInfo);
}
