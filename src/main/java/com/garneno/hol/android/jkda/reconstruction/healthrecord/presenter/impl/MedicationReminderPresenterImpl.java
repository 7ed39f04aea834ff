/*
 * Serves the medication reminder list by passing work to a MedicationReminderInteractorImpl built
 * from the context and this presenter. getListByhealthAccount returns the interactor's list for
 * the given reminders. setListAdapter hands the list view, adapter, data and parent layout to the
 * interactor.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl;

import android.content.Context;
import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.MedicationReminderInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.MedicationReminderInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.MedicationReminderPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adpter.MedicationReminderAdpter;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.List;

/**
 * Describe：用药提醒实现类
 */

public class MedicationReminderPresenterImpl implements MedicationReminderPresenter {

    private MedicationReminderInteractor medicationReminderInteractor;
    private Context context;

    public MedicationReminderPresenterImpl(Context context){
        this.context=context;
        // Receives this presenter, so the interactor holds a reference back to it for as long as
        // both live.
        medicationReminderInteractor=new MedicationReminderInteractorImpl(context,this);
    }

    @Override
    public List<DrugReminderBean> getListByhealthAccount(List<DrugReminderBean> drugReminderBeanList) {
        // Returns exactly what the interactor gives back. Whether that is a new list or the input
        // list is decided there.
        return medicationReminderInteractor.getListByhealthAccount(drugReminderBeanList);
    }

    @Override
    public void setListAdapter(PullToRefreshListView listView, MedicationReminderAdpter medicationReminderAdpter, List<DrugReminderBean> drugReminderBeanList, LinearLayout parentLL) {
        // All four arguments go through in order, and nothing is attached to the list view at this
        // layer.
        medicationReminderInteractor.setListAdapter(listView,medicationReminderAdpter,drugReminderBeanList,parentLL);
    }
}
