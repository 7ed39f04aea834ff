/*
 * Declares delete and update requests for a patient card, each taking positional varargs.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 * description：编辑就诊卡页面
 * </p>
 */
public interface EditPatientIdCardInteractor {
    void deletePatientIdCardHttp(CacheType cacheType, boolean is_show_dialog, String... args);
    void updatePatientIdCardHttp(CacheType cacheType, boolean is_show_dialog, String... args);
}
