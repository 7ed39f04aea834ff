/*
 * Declares two requests: a hospital list filtered by province, city, keyword and level, and a
 * search by hospital or doctor name.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 * description：挂号顶部数据
 * </p>
 */
public interface AppointmentRegisteringInteractor {
    void getHospationInfo(CacheType cacheType, boolean is_show_dialog,String province,String city,String keyword,String hospitalLevel);
    void seachDoctorOrHospation(CacheType cacheType, boolean is_show_dialog,String hospitalName,String doctorName);




}
