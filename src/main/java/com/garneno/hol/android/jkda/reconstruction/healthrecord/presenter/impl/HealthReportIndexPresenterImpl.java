/*
 * Sets up the health report web page by passing the web view, progress bar and URL to a
 * WebViewInteractorImpl created from the context at construction.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl;

import android.content.Context;
import android.widget.ProgressBar;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.WebViewInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.WebViewInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.HealthReportIndexPresenter;
import com.garneno.hol.android.jkda.widget.JztWebView;

/**
 * Describe：健康报告页面实现类
 */

public class HealthReportIndexPresenterImpl implements HealthReportIndexPresenter {
    private Context context;
    private WebViewInteractor webViewInteractor;
    public HealthReportIndexPresenterImpl(Context context){
        this.context=context;
        webViewInteractor=new WebViewInteractorImpl(context);
    }
    /**
     * Arguments reach the interactor in the same order. Loading the URL and driving the progress
     * bar both happen there.
     */
    @Override
    public void initWebview(JztWebView mWebView, ProgressBar mBar, String url) {
        webViewInteractor.initWebview(mWebView,mBar,url);
    }
}
