/*
 * Contract for the physical exam home page requests. Each request method returns its Subscription
 * so a caller can cancel it alone, and reports through a JZTApiCallback.
 */
package com.garneno.hol.android.jkda.core.client.service.pe.mvp;

import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.ExamCenterListPageResult;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.ExamOrgListResult;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.PECityResult;

import java.util.Map;

import rx.Subscription;

/**
 * @描述: IPE HomeaPage APISS
 */

public interface IPEHomepageApi {
    Subscription requestAreaList(Map<String, String> stringStringHashMap, JZTApiCallback<PECityResult> callback);

    Subscription requestExamOrgList(JZTApiCallback<ExamOrgListResult> callback);

    Subscription requestExamCenterList(Map<String, String> params,JZTApiCallback<ExamCenterListPageResult> callback);

    /**
     * Cancels every request still running, so no callback fires after the owner is gone.
     */
    void onDestroy();
}
