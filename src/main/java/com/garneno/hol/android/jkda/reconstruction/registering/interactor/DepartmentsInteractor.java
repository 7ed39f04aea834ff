/*
 * Declares the request for one hospital's departments.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 * description：科室数据
 * </p>
 */
public interface DepartmentsInteractor {
    void getDepartmentsHttp(CacheType cacheType, boolean is_show_dialog,String hospitalId);
}
