/*
 * Declares a hospital list request filtered by province, city and keyword.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 *   description：更多医院
 * </p>
 *
 *
 */
public interface MoreHospitalInteractor {
    void getMoreHospationHttp(CacheType cacheType, boolean is_show_dialog, String province, String city, String keyword);
}
