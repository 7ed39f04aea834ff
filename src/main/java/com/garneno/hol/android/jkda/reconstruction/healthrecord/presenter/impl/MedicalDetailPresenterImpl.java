/*
 * Relays the medical-detail screen's calls to one MedicalDetailInteractorImpl built from the
 * context and this presenter. The calls cover personal-view setup, screen variables, widgets, the
 * web view, popup item clicks, and fetching or deleting a health report. Each method passes its
 * arguments on unchanged and returns nothing, so all state and work live in the interactor.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.MedicalDetailInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.MedicalDetailInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.MedicalDetailPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.MedicalDetailView;
import com.garneno.hol.android.jkda.widget.JztWebView;

public class MedicalDetailPresenterImpl implements MedicalDetailPresenter {
    private Context context;
    private MedicalDetailInteractor medicalDetailInteractor;
    private MedicalDetailView medicalDetailView;

    public MedicalDetailPresenterImpl(Context context, MedicalDetailView medicalDetailView){
        this.context=context;
        this.medicalDetailView=medicalDetailView;
        // The view field is assigned first, so it is already set when the interactor's constructor
        // receives this presenter.
        medicalDetailInteractor=new MedicalDetailInteractorImpl(context,this);
    }

    @Override
    public void initPersonalView() {
        medicalDetailInteractor.initPersonalView();
    }

    @Override
    public void initVariable(String healthAccount, String flag, String srId, boolean isComeFromList, int sum, boolean isBloodsugar, String imgs, int dataID, int showType) {
        medicalDetailInteractor.initVariable(healthAccount,flag,srId,isComeFromList,sum,isBloodsugar,imgs,dataID,showType);
    }

    @Override
    public void initView(Button btn_cancle, TextView tv_title,LinearLayout ll_web,ImageView imgv_no_Data,ProgressBar pb_xhjc) {
        medicalDetailInteractor.initView(btn_cancle,tv_title,ll_web,imgv_no_Data,pb_xhjc);
    }

    @Override
    public void popupWindowOnItemClick(int postion) {
        // The position from the popup goes through as it is, with no range check here.
        medicalDetailInteractor.popupWindowOnItemClick(postion);
    }

    @Override
    public void httpEror(String msg, int event) {

    }

    @Override
    public void getHealthReport(CacheType cacheType, Boolean IfisRefresh) {
        medicalDetailInteractor.getHealthReport(cacheType,IfisRefresh);
    }

    @Override
    public void deleteHealthReport(CacheType cacheType, Boolean isRefresh) {
        medicalDetailInteractor.deleteHealthReport(cacheType,isRefresh);
    }

    @Override
    public void initWebView(JztWebView mWebView) {
        medicalDetailInteractor.initWebView(mWebView);
    }
}
