/*
 * Supplies the health report screen with its two pages and runs the report analysis request on
 * behalf of a presenter. getFragments builds the analysis and solution fragments on the first call
 * and returns that same list on later calls. getHealthAnalysisResult creates one
 * HealthReportAnalysisTask on first use. On every call it then refreshes the task's health account
 * and progress dialog and runs it. A failed request, a null or unsuccessful result, and an
 * exception thrown during setup or run are all reported through the presenter's httpError with
 * type 0.
 */
package com.garneno.hol.android.jkda.ui.report.presenter.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.HealthReportAnalysisTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.HealthyAnalysisBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportFragment;
import com.garneno.hol.android.jkda.ui.report.fragment.HealthyAnalysisFragment;
import com.garneno.hol.android.jkda.ui.report.fragment.HealthySolutionFragment;
import com.garneno.hol.android.jkda.ui.report.interactor.HealthReportInteractor;
import com.garneno.hol.android.jkda.ui.report.presenter.HealthReportMainPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主数据处理
 */
public class HealthReportMainInteractorImpl implements HealthReportInteractor {

    private Context context;

    /**
     * Created on the first request and reused afterwards, so the callback set at creation serves
     * every later call.
     */
    private HealthReportAnalysisTask healthReportAnalysisTask;

    /**
     * The presenter that built this object; every error found here is reported to it.
     */
    private HealthReportMainPresenter healthReportMainPresenter;

    /**
     * Always non-null after construction; filled once by getFragments and then returned as the
     * same list.
     */
    private List<BaseReportFragment> baseReportFragments;


    /**
     * 构造函数
     *
     * @param context                  上下文
     * @param healthReportMainPresenter 主presenter
     */
    public HealthReportMainInteractorImpl(Context context, HealthReportMainPresenter healthReportMainPresenter) {
        this.context = context;
        this.healthReportMainPresenter = healthReportMainPresenter;

        baseReportFragments = new ArrayList<>();
    }

    /**
     * 获取显示的Fragment
     *
     * @return
     */
    @Override
    public List<BaseReportFragment> getFragments() {

        // Builds the pages only while the list is empty, so repeated calls return the same two
        // instances in the same order: analysis first, then solution.
        if (null == baseReportFragments || baseReportFragments.size() == 0) {
            HealthyAnalysisFragment healthyAnalysisFragment = new HealthyAnalysisFragment();
            baseReportFragments.add(healthyAnalysisFragment);

            HealthySolutionFragment healthySolutionFragment = new HealthySolutionFragment();
            baseReportFragments.add(healthySolutionFragment);
        }

        return baseReportFragments;
    }

    /**
     * 获取健康报告分析请求
     *
     * @param showDialog 是否显示进度条
     */
    @Override
    public void getHealthAnalysisResult(Boolean showDialog) {
        try {
            if (null == healthReportAnalysisTask) {
                // The cast requires the constructor's context to be an Activity. Any other Context
                // throws ClassCastException here, and the catch below reports it through
                // httpError.
                healthReportAnalysisTask = new HealthReportAnalysisTask((Activity) context, new HttpCallback<HealthyAnalysisBean>() {
                    @Override
                    public void success(HealthyAnalysisBean result) {

                        // A null result is reported with the fixed fallback message. A result
                        // whose success flag is false passes on its own message.
                        if (null == result || !result.getSuccess()) {
                            healthReportMainPresenter.httpError(result != null ? result.getMessage() : "服务器异常!", 0);
                            return;
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        healthReportMainPresenter.httpError(VolleyErrorHelper.getMessage(e, context), 0);
                    }
                }, HealthyAnalysisBean.class);
            }

            // The account is reread from shared preferences on every call, so the reused task
            // always sends the account stored at request time.
            healthReportAnalysisTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));

            // true attaches a new JztDialogProcessor and false clears it, so the dialog setting
            // from an earlier call never carries over.
            if (showDialog) {
                healthReportAnalysisTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                healthReportAnalysisTask.dialogProcessor = null;
            }

            healthReportAnalysisTask.run();

        } catch (Exception e) {
            // Exceptions from creating, configuring or running the task end here and go to the
            // presenter as type 0 errors.
            healthReportMainPresenter.httpError(VolleyErrorHelper.getMessage(e, context), 0);
        }

    }
}
