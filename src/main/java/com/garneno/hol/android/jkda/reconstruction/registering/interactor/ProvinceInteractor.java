/*
 * Declares two requests: the province list, then the cities for a given province id.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 *   description：省份接口
 * </p>
 *
 *
 */
public interface ProvinceInteractor {
    void getProvinceHttp(CacheType cacheType, boolean is_show_dialog);
    void getCityeHttp(CacheType cacheType, boolean is_show_dialog,String provinceId);
}
