package com.garneno.hol.android.jkda.ui.report.presenter;

/**
 * 健康报告主逻辑处理器
 */
public interface HealthReportMainPresenter extends Presenter {

    /**
     * 网络请求出错
     *
     * @param msg     错误信息
     * @param errType 错误类型
     */
    void httpError(String msg, int errType);

    /**
     * 获取健康报告分析结果
     *
     * @param showDialog 是否需要显示对话框
     */
    void getReportAnalysisResultHttp(Boolean showDialog);

    /**
     * 创建Fragment
     */
    void initFragments();

}
