/*
 * Declares the cancel request, which takes the order id plus the hospital, department, doctor,
 * date and schedule of that booking.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 * description：取消预约数据
 * </p>
 */
public interface CancelRegisteringInteractor {
    void getCancelRegisteringHttp(CacheType cacheType, boolean is_show_dialog, String orderId, String hospitalId, String deptCode, String doctorCode, String clinicDate, String hisScheduleId);
}
