/*
 * Connects the health report view to its interactor. The view's requests for pages and for the
 * analysis are passed on to the interactor. The interactor reports errors back through httpError,
 * which hands them straight to the view.
 */
package com.garneno.hol.android.jkda.ui.report.presenter.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.ui.report.interactor.HealthReportInteractor;
import com.garneno.hol.android.jkda.ui.report.presenter.HealthReportMainPresenter;
import com.garneno.hol.android.jkda.ui.report.view.HealthReportView;

/**
 * 健康分析逻辑处理
 */
public class HealthyAnalysisPresenterImpl implements HealthReportMainPresenter {

    private Context context;

    private HealthReportView healthReportView;

    private HealthReportInteractor healthReportInteractor;

    /**
     * Presenter
     *
     * @param context           上下文
     * @param healthReportView 健康报告View
     */
    public HealthyAnalysisPresenterImpl(Context context, HealthReportView healthReportView) {
        this.context = context;
        this.healthReportView = healthReportView;
        // The interactor is given this presenter so its error callbacks come back here. It is
        // created in the constructor, so every method below can use it immediately.
        this.healthReportInteractor = new HealthReportMainInteractorImpl(context, this);
    }

    /**
     * 获取健康报告分析结果
     * @param showDialog 是否显示进度条
     */
    @Override
    public void getReportAnalysisResultHttp(Boolean showDialog) {
        // The Boolean is passed on unchanged, so the dialog decision is made inside the
        // interactor.
        healthReportInteractor.getHealthAnalysisResult(showDialog);
    }

    /**
     * 网络请求出错
     *
     * @param msg     错误信息
     * @param errType 错误类型
     */
    @Override
    public void httpError(String msg, int errType) {
        healthReportView.showHttpError(msg, errType);
    }

    /**
     * 创建Fragment
     */
    @Override
    public void initFragments() {
        // Hands the view the interactor's cached list, so calling this again gives the view the
        // same fragment instances.
        healthReportView.initFragments(healthReportInteractor.getFragments());
    }

    /**
     * 初始化方法
     */
    @Override
    public void initialized() {

    }
}
