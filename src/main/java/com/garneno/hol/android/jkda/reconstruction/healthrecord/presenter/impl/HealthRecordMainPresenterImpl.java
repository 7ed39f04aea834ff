/*
 * Loads the newest health report for the health record main screen and passes it to the view.
 * getReportNewData sends the cache type, cache flag and account to a HealthRecordMainInterfaceImpl
 * built with this presenter. getReportNewSuccess forwards the resulting bean to the view's
 * reportNewBack.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.HealthReportNewBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.HealthRecordMainInterfaceImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.HealthRecordMainPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.HealthRecordMainView;

/**
 * 健康档案主页面实现类
 */

public class HealthRecordMainPresenterImpl implements HealthRecordMainPresenter{


    private Context context;
    private HealthRecordMainInterfaceImpl healthRecordMainInterface;
    private HealthRecordMainView healthRecordMainView;
    public HealthRecordMainPresenterImpl(Context context, HealthRecordMainView healthRecordMainView){
        this.context=context;
        healthRecordMainInterface =new HealthRecordMainInterfaceImpl(context,this);
        this.healthRecordMainView=healthRecordMainView;
    }

    @Override
    public void getReportNewData(CacheType cacheType, Boolean isCache, String healthAccount) {
        healthRecordMainInterface.getReportNew(cacheType,isCache,healthAccount);
    }

    @Override
    public void getReportNewSuccess(HealthReportNewBean bean) {
        // Forwards the bean unchanged. The view comes from the constructor and is null only if
        // null was passed in.
        healthRecordMainView.reportNewBack(bean);
    }

    @Override
    public void httpEror(String msg, int event) {

    }
}
