/*
 * Fetches three kinds of data for one account on the report main screen: the report, the indicator
 * records and the member list. Each get method forwards the cache type, cache flag and account,
 * plus srId for the report, to a MyHealthReportMainInterfaceImpl built with this presenter. Each
 * success method hands its bean straight to reportBack, recordBack or memberBack on the view.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.HealthReportBackBean;
import com.garneno.hol.android.jkda.common.bean.IndicatorDataSet;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.MyHealthReportMainInterface;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.MyHealthReportMainInterfaceImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.MyHealthReportMainPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.MyHealthReportMainView;

/**
 * 我的报告主页面数据控制类
 */

public class MyHealthReportMainPresenterImpl implements MyHealthReportMainPresenter{

    private Context context;
    private MyHealthReportMainInterface myHealthReportMainInterface;
    private MyHealthReportMainView myHealthReportMainView;

    public MyHealthReportMainPresenterImpl(Context context, MyHealthReportMainView myHealthReportMainView){
        this.context=context;
        this.myHealthReportMainView=myHealthReportMainView;
        // The view is stored before the interactor is created, so it is already set when the
        // interactor receives this presenter.
        myHealthReportMainInterface=new MyHealthReportMainInterfaceImpl(context,this);
    }

    @Override
    public void getReportData(CacheType cacheType,Boolean isCache,String healthAccount,String srId) {
        myHealthReportMainInterface.getReportData(cacheType,isCache,healthAccount,srId);
    }

    @Override
    public void getRecordtData(CacheType cacheType,Boolean isCache,String healthAccount) {
        myHealthReportMainInterface.getRecordData(cacheType,isCache,healthAccount);
    }

    @Override
    public void getMemberData(CacheType cacheType,Boolean isCache,String healthAccount) {
        myHealthReportMainInterface.getMemberData(cacheType,isCache,healthAccount);
    }

    @Override
    public void httpEror(String msg, int event) {

    }

    /**
     * Each success callback maps to exactly one view method, so the three replies reach the view
     * independently of one another.
     */
    @Override
    public void getReportSuccess(HealthReportBackBean bean) {
        myHealthReportMainView.reportBack(bean);
    }

    @Override
    public void getRecordSuccess(IndicatorDataSet bean) {
        myHealthReportMainView.recordBack(bean);
    }

    @Override
    public void getMemberSuccess(InquiryerResultBean bean) {
        myHealthReportMainView.memberBack(bean);
    }
}
