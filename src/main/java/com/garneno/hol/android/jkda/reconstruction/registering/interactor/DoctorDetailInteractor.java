/*
 * Declares doctor detail and mark-source requests. The source request comes in two forms: loose
 * strings or a DoctorMarkRequestBean.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.DoctorMarkRequestBean;

/**
 * <p>
 * description：医生详情
 * </p>
 */
public interface DoctorDetailInteractor {
    void getDoctorDetailHttp(CacheType cacheType, boolean is_show_dialog, String hospitalId, String docCode, String occCode, String scheduleDate);

    /*用于指定预约的号源挂号*/
    void getDoctorMarkSourceHttp(CacheType cacheType, boolean is_show_dialog, String deptCode, String docCode, String occCode, String sourceType, String hisScheduleId);

    /**
     * Unlike the string form, the bean also carries hospital id, clinic date and clinic duration,
     * but has no occCode.
     */
    void getDoctorMarkSourceHttpByBean(CacheType cacheType, boolean is_show_dialog, DoctorMarkRequestBean arraysBean);







}
