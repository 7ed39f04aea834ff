/*
 * Declares a presenter contract in which each request for members, reports or records has a
 * matching success callback taking its parsed bean, plus one shared error callback.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.HealthReportBackBean;
import com.garneno.hol.android.jkda.common.bean.IndicatorDataSet;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;

/**
 * 功能：mainActivity
 *
 */

public interface MyHealthReportMainPresenter {

    void getMemberData(CacheType cacheType, Boolean isDialogShow, String group_system_type);

    void getMemberSuccess(InquiryerResultBean memberBean);


    /**
     * Both the page and the account are passed as strings.
     */
    void getReportData(CacheType cacheType, Boolean isDialogShow, String page, String health_account);

    void getReportSuccess(HealthReportBackBean healthReportBackBean);

    void getRecordtData(CacheType cacheType, Boolean isDialogShow, String health_account);

    void getRecordSuccess(IndicatorDataSet indicatorDataSet);

    /**
     * Takes the status as a String and the message as an int.
     */
    void httpEror(String status, int message);
}
