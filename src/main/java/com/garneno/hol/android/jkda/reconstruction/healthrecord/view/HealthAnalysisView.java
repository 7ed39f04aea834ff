/*
 * Implementers provide the bindInfoDatas, bindRickDatas and bindBelowLv binding steps.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.view;

/**
 *  健康指标分析页面
 *
 */
public interface HealthAnalysisView {
    void bindInfoDatas();
    void bindRickDatas();
    void bindBelowLv();
}
