/*
 * Creates a HealthAnalysisInteractorImpl from the given context when constructed and keeps it,
 * declaring no methods of its own.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.HealthAnalysisInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.HealthAnalysisInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.HealthAnalysisPresenter;

/**
 * 健康分析页面操作实现类
 */

public class HealthAnalysisPresenterImpl implements HealthAnalysisPresenter {
    private Context context;
    /**
     * Assigned once in the constructor from the context argument.
     */
    private HealthAnalysisInteractor healthAnalysisInteractor;

    public HealthAnalysisPresenterImpl(Context context){
        healthAnalysisInteractor=new HealthAnalysisInteractorImpl(context);
    }
}
