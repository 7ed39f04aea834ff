/*
 * Declares the appointment-state request, which takes its arguments as varargs.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 * description：预约历史页面动态接口
 * </p>
 */
public interface HDFAppointmentStateInteractor {
    void hdfAppointmentStateHttp(CacheType cacheType, boolean is_show_dialog, String... agrs);
}
