package com.garneno.hol.android.jkda.ui.report.view;

import com.garneno.hol.android.jkda.search.view.base.BaseView;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportFragment;

import java.util.List;

/**
 * 健康报告主界面View
 */
public interface HealthReportView extends BaseView {

    /**
     * 初始化Fragment
     *
     * @param baseReportFragments
     */
    void initFragments(List<BaseReportFragment> baseReportFragments);

    /**
     * 请求出错处理
     *
     * @param msg     错误信息
     * @param errType 错误类型
     */
    void showHttpError(String msg, int errType);
}
