/*
 * Callback contract: reportNewBack delivers a HealthReportNewBean, and showHttpError passes a
 * message and an integer type.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.view;

import com.garneno.hol.android.jkda.common.bean.HealthReportNewBean;

/**
 *  我的健康档案页面
 *
 */
public interface HealthRecordMainView {
    void reportNewBack(HealthReportNewBean bean);
    void showHttpError(String msg,int type);
}
