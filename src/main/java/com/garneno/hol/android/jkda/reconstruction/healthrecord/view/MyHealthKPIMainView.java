/*
 * Callback contract that receives a KPIListBean through kpiDataList and an InquiryerResultBean
 * through memberList.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.view;

import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.KPIListBean;

/**
 *  我的健康档案页面
 *
 */
public interface MyHealthKPIMainView {
    void kpiDataList(KPIListBean bean);
    void memberList(InquiryerResultBean bean1);
}
