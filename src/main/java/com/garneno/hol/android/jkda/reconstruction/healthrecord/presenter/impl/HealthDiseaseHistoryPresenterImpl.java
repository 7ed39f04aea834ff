/*
 * Filters disease lists for the disease-history screen by handing a list and a type to an
 * interactor built at construction. Both constructors create that interactor from the context, but
 * only the second also keeps a view reference.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.HealthReportBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.HealthDiseaseHistoryInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.HealthDiseaseHistoryInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.HealthDiseaseHistoryPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.HealthDiseaseHistoryView;

import java.util.List;

/**
 * Describe：HealthDiseaseHistory的实现类
 */

public class HealthDiseaseHistoryPresenterImpl implements HealthDiseaseHistoryPresenter {

    private Context context;
    private HealthDiseaseHistoryView healthDiseaseHistoryView;
    private HealthDiseaseHistoryInteractor healthDiseaseHistoryInteractor;

    /**
     * With this constructor healthDiseaseHistoryView stays null, so any code that relies on the
     * view needs the two-argument form.
     */
    public HealthDiseaseHistoryPresenterImpl(Context context){
        this.context=context;
        healthDiseaseHistoryInteractor=new HealthDiseaseHistoryInteractorImpl(context);
    }
    public HealthDiseaseHistoryPresenterImpl(Context context,HealthDiseaseHistoryView healthDiseaseHistoryView){
        this.context=context;
        healthDiseaseHistoryInteractor=new HealthDiseaseHistoryInteractorImpl(context);
        this.healthDiseaseHistoryView=healthDiseaseHistoryView;
    }

    /**
     * The result is whatever list the interactor returns for the given type. This method neither
     * filters nor copies it.
     */
    @Override

    public List<HealthReportBean.DiseaseBean> getDiseaseListByType(List<HealthReportBean.DiseaseBean> dataFlag, int type) {
        return healthDiseaseHistoryInteractor.getDiseaseListByType(dataFlag,type);
    }
}
