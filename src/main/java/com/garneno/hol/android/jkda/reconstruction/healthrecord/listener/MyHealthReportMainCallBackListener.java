/*
 * Besides the inherited fail(tag, e), declares success callbacks for a HealthyAnalysisBean report
 * and an IndicatorDataSet, plus httpEror taking a String and an int code.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.listener;

import com.garneno.hol.android.jkda.common.bean.HealthyAnalysisBean;
import com.garneno.hol.android.jkda.common.bean.IndicatorDataSet;

public interface MyHealthReportMainCallBackListener extends BaseHttpCallBackListener {

    void getReportSuccess(HealthyAnalysisBean healthReportBackBean);

    void getRecordSuccess(IndicatorDataSet indicatorDataSet);

    void httpEror(String VolleyErrorHelper, int errorCode);
}
