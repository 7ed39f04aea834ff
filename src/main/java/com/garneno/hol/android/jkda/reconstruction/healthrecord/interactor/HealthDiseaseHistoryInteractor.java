/*
 * Declares a filter that returns the entries of a disease list that match an integer type.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

import com.garneno.hol.android.jkda.common.bean.HealthReportBean;

import java.util.List;

public interface HealthDiseaseHistoryInteractor {
    List<HealthReportBean.DiseaseBean> getDiseaseListByType(List<HealthReportBean.DiseaseBean> list , int type);
}
