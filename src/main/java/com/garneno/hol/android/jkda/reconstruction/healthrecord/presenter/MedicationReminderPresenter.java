/*
 * Declares presenter operations for the medication reminder screen: filtering reminder beans by
 * health account and binding a reminder list to a pull-to-refresh list view.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter;

import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adpter.MedicationReminderAdpter;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.List;

/**
 * 功能：服药提醒主页
 *
 */

public interface MedicationReminderPresenter {
    /**
     * 通过health_account筛选列表
     */
    List<DrugReminderBean> getListByhealthAccount(List<DrugReminderBean> drugReminderBeanList);

    /**
     * Receives the adapter, the data and an empty-state layout together.
     */
    void setListAdapter(PullToRefreshListView mListView, MedicationReminderAdpter mAdapter, List<DrugReminderBean> drugReminderList, LinearLayout llEmpty);
}
