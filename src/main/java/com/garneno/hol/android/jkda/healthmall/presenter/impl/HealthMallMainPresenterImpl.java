/*
 * Loads the mall page address and hands it to the view. initialized starts the interactor's mall
 * task with this object as its HttpCallback, and the task answers through success or fail.
 */
package com.garneno.hol.android.jkda.healthmall.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.MallBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.healthmall.interactor.HealthMallMainInteractor;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.HealthMallMainInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.presenter.HealthMallMainPresenter;
import com.garneno.hol.android.jkda.healthmall.view.HealthMallMainView;

public class HealthMallMainPresenterImpl implements HealthMallMainPresenter, HttpCallback<MallBean>{
    private Context mContext;
    private HealthMallMainView healthMallMainView;
    private HealthMallMainInteractor mainInteractor;

    public HealthMallMainPresenterImpl(Context context, HealthMallMainView healthMallMainView) {
        mContext = context;
        this.healthMallMainView = healthMallMainView;
        mainInteractor = new HealthMallMainInteractorImpl(this.mContext);
    }

    @Override
    public void initialized() {
        // Passing this as the callback routes the outcome of the task to success or fail below.
        mainInteractor.getMallTask(this);
    }

    @Override
    public void success(MallBean result) {
        // Only a non-null result with a non-empty URL opens the web view; a null result or an
        // empty URL falls to the error branch.
        if (result != null && !StringUtils.isEmpty(result.getUrl())) {
            healthMallMainView.initWebView(result.getUrl());
        } else {
            healthMallMainView.showError("");
        }
    }

    @Override
    public void fail(Exception e) {
        // A request failure and a missing URL both show an empty message, so the view cannot tell
        // them apart.
        healthMallMainView.showError("");
    }
}
