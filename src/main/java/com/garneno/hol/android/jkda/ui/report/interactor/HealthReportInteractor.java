package com.garneno.hol.android.jkda.ui.report.interactor;

import com.garneno.hol.android.jkda.ui.report.base.BaseReportFragment;

import java.util.List;

/**
 * 健康报告主业务逻辑接口
 */
public interface HealthReportInteractor {

    /**
     * 获取显示的Fragment
     *
     * @return
     */
    List<BaseReportFragment> getFragments();

    /**
     * 获取健康报告分析请求
     *
     * @param showProgress 是否显示进度条
     */
    void getHealthAnalysisResult(Boolean showProgress);
}
