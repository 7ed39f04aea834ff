/*
 * Callback contract that delivers three results: an IndicatorDataSet to recordBack, a
 * HealthReportBackBean to reportBack and an InquiryerResultBean to memberBack. showHttpError
 * passes a message and an integer type.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.view;

import com.garneno.hol.android.jkda.common.bean.HealthReportBackBean;
import com.garneno.hol.android.jkda.common.bean.IndicatorDataSet;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;

/**
 *  我的健康报告页面
 *
 */
public interface MyHealthReportMainView {
    void recordBack(IndicatorDataSet bean1);
    void reportBack(HealthReportBackBean bean2);
    void memberBack(InquiryerResultBean bean3);
    void showHttpError(String msg,int type);
}
