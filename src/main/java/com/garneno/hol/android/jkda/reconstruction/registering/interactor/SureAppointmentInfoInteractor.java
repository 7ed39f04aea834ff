/*
 * Declares the request that fetches an auth code for a phone number.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 * description：新添就诊人信息获取认证短信时使用到的接口
 * </p>
 */
public interface SureAppointmentInfoInteractor {
    void getAuthCodeHttp(CacheType cacheType, boolean is_show_dialog,String phoneNum);
}
