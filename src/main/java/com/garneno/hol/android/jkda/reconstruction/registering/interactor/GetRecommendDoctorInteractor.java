/*
 * Declares the recommended-doctor request by hospital id, hospital name and department code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 * description：获取推荐医生
 * </p>
 */
public interface GetRecommendDoctorInteractor {
    void getRecommendDoctoHttp(CacheType cacheType, boolean is_show_dialog, String hospitalId, String hospitalName, String deptCode);
}
