/*
 * Declares a paged appointment-record request for one user id.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 * description：预约记录数据
 * </p>
 */
public interface AppointmentRecordInteractor {
    void getAppointmentRecordHttpn(CacheType cacheType, boolean is_show_dialog,String userId,int pageNum,int pageSize);
}
