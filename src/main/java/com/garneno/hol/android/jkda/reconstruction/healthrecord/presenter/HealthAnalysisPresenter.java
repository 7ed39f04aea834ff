package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter;

/**
 * 功能：健康分析页面
 *
 */

public interface HealthAnalysisPresenter {
}
