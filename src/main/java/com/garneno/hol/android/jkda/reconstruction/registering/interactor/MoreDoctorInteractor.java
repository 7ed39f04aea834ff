/*
 * Declares two doctor lists: a paged keyword search, and one for a given hospital and department.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 * description：更多医生
 * </p>
 */
public interface MoreDoctorInteractor {
    void getMoreDoctorHttp(CacheType cacheType, boolean is_show_dialog, String keyWords, int pageNum, int pageSize);
    void getDoctorByDepartmentHttp(CacheType cacheType, boolean is_show_dialog, String hospitalId, String departmentId);
}
