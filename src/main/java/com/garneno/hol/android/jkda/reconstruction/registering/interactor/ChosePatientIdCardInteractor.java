/*
 * Declares two patient card lookups, one plain and one keyed by hospital name, each taking city
 * and hospital strings as varargs.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 * description：就诊卡选择页面 数据
 * </p>
 */
public interface ChosePatientIdCardInteractor {
    void getPatientIdCardHttp(CacheType cacheType, boolean is_show_dialog, String... cityAndhospital);
    void getPatientIdCardByHospitalNameHttp(CacheType cacheType, boolean is_show_dialog, String... cityAndhospital);
}
