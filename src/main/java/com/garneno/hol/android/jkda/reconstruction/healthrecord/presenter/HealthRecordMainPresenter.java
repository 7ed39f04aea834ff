package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.HealthReportNewBean;

/**
 * 功能：健康档案 新
 *
 */

public interface HealthRecordMainPresenter {

    /**
     * 得到新的健康档案数据
     * @param cacheType
     * @param isDialogShow
     * @param healthAccount
     */
    void getReportNewData(CacheType cacheType, Boolean isDialogShow, String healthAccount);

    /**
     * 异常情况处理
     * @param status
     * @param message
     */
    void httpEror(String status, int message);

    /**
     * Receives the report fetched by getReportNewData. Failures go to httpEror, which takes
     * (String status, int message).
     */
    void getReportNewSuccess(HealthReportNewBean healthReportNewBean);
}
