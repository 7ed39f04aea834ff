/*
 * Filters a list of disease records from a health report down to the records of one type, and
 * returns them as a new list in the input's order. The input list is only read, never changed. The
 * Context kept by the constructor is stored but plays no part in the filtering.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.HealthReportBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.HealthDiseaseHistoryInteractor;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：HealthDiseaseHistory 的数据处理：按类型挑出疾病史
 */
public class HealthDiseaseHistoryInteractorImpl implements HealthDiseaseHistoryInteractor {
    private Context context;

    public HealthDiseaseHistoryInteractorImpl(Context context) {
        this.context = context;
    }

    /**
     * 返回 list 里 type 相同的疾病，保持原顺序；list 为 null 时返回空列表
     */
    @Override
    public List<HealthReportBean.DiseaseBean> getDiseaseListByType(List<HealthReportBean.DiseaseBean> list, int type) {
        List<HealthReportBean.DiseaseBean> result = new ArrayList<HealthReportBean.DiseaseBean>();
        if (list != null) {
            for (HealthReportBean.DiseaseBean bean : list) {
                // Null entries are skipped, so they never reach the result.
                if (bean != null && bean.getType() == type) {
                    result.add(bean);
                }
            }
        }
        return result;
    }
}
