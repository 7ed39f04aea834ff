/*
 * Declares the request that adds a patient card.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;

/**
 * <p>
 * description：添加就诊卡数据
 * </p>
 */
public interface AddPatientIdCardInteractor {
    /**
     * The impl reads args[0] to args[7] by position, so callers must pass at least eight strings.
     */
    void addPatientIdCardHttp(CacheType cacheType, boolean is_show_dialog, String... args);
}
