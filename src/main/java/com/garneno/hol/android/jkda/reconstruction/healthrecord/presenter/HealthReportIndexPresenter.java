package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter;

import android.widget.ProgressBar;

import com.garneno.hol.android.jkda.widget.JztWebView;

/**
 * 功能：健康报告索引
 *
 */

public interface HealthReportIndexPresenter {
    /**
     * 初始化Webview
     *
     * @param mJztWebView
     * @param progress
     * @param mReportUrl
     */
    void initWebview(JztWebView mJztWebView, ProgressBar progress, String mReportUrl);
}
