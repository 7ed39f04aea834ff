package com.garneno.hol.android.jkda.search.interactor;

import com.android.volley.task.base.CacheType;

/**
 * @des 医生 Interactor
 */

public interface SearchDepartmentInteractor {

    /**
     * 医生列表获取
     */
    public void getDepartmentDoctorList(CacheType cacheType, int departmentId, Boolean loadMore, int pageIndex);
}
