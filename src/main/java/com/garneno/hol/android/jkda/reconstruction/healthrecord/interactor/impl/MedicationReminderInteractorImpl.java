/*
 * Narrows a list of drug reminders to those owned by the health account saved in preferences, then
 * shows that subset in a pull-to-refresh list. setListAdapter runs the filter first, then binds or
 * refreshes the adapter, ends both pull-up and pull-down refresh states, stamps the update time
 * and toggles the backLL empty view.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.MedicationReminderInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.MedicationReminderPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adpter.MedicationReminderAdpter;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用药提醒。 接口
 */
public class MedicationReminderInteractorImpl implements MedicationReminderInteractor{

    private MedicationReminderPresenter medicationReminderPresenter;
    private Context context;
    public MedicationReminderInteractorImpl(Context context, MedicationReminderPresenter medicationReminderPresenter){
        this.context = context;
        this.medicationReminderPresenter = medicationReminderPresenter;
    }

    /**
     * 描述：按健康账户显示闹铃列表
     *
     * @param drugReminderBeanList
     *
     * @return
     */
    @Override
    public List<DrugReminderBean> getListByhealthAccount(List<DrugReminderBean> drugReminderBeanList) {
        IdentityBean identity = PreferenceHelper.load(context, IdentityBean.class);
        // The empty default means that when no IdentityBean is stored, the length check below
        // fails and an empty list is returned.
        String healthAccount = "";
        if (identity != null){
            healthAccount = identity.getHealthAccount();
        }
        List<DrugReminderBean> drugList = new ArrayList<DrugReminderBean>();
        // Precondition: getHealthAccount must not return null, and drugReminderBeanList must be
        // non-null once an account exists, or length() or size() throws a NullPointerException.
        if (healthAccount.length() > 0){
            for (int i = 0; i < drugReminderBeanList.size(); i++){
                // Matching is by exact account equality. Null entries are skipped.
                if (drugReminderBeanList.get(i) != null && healthAccount.equals(drugReminderBeanList.get(i).getHealthAccount())){
                    drugList.add(drugReminderBeanList.get(i));
                }
            }
        }
        return drugList;
    }

    @Override
    public void setListAdapter(PullToRefreshListView pullListView, MedicationReminderAdpter medicationReminderAdpter, List<DrugReminderBean> drugReminderBeanList, LinearLayout backLL) {
        // Filtering runs on every call, so entries of other accounts never reach a newly built
        // adapter.
        List<DrugReminderBean> drugList = getListByhealthAccount(drugReminderBeanList);
        if (medicationReminderAdpter == null){
            medicationReminderAdpter = new MedicationReminderAdpter(context,drugList);
            pullListView.getRefreshableView().setAdapter(medicationReminderAdpter);
        }else{
            medicationReminderAdpter.notifyDataSetChanged();
        }

        // Both directions are ended whichever gesture started the reload, so neither the header
        // nor the footer stays in its loading state.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        // Update the LastUpdatedLabel
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        // The check uses the filtered list, not the input: with three reminders that all belong to
        // another account, drugList is empty and backLL becomes visible.
        if (drugList != null && drugList.size()>0){
            backLL.setVisibility(View.GONE);
        }else{
            backLL.setVisibility(View.VISIBLE);
        }
    }
}
