package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter;

import com.garneno.hol.android.jkda.common.bean.HealthReportBean;

import java.util.List;

/**
 * 功能：疾病史
 *
 */

public interface HealthDiseaseHistoryPresenter {
    /**
     * 疾病史过滤选项
     *
     * @param diseaseBeanList
     * @param filterType      过滤类型
     * @return
     */
    List<HealthReportBean.DiseaseBean> getDiseaseListByType(List<HealthReportBean.DiseaseBean> diseaseBeanList, int filterType);
}
