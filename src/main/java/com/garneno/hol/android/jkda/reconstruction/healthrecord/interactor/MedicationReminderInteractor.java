/*
 * Declares two steps of a medication reminder list: deriving a DrugReminderBean list from a given
 * one, and binding a list and adapter to a pull-to-refresh list view, with a LinearLayout passed
 * alongside.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adpter.MedicationReminderAdpter;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.List;

public interface MedicationReminderInteractor {
    List<DrugReminderBean> getListByhealthAccount(List<DrugReminderBean> list);
    void setListAdapter(PullToRefreshListView listView, MedicationReminderAdpter medicationReminderAdpter,List<DrugReminderBean> list,LinearLayout linearLayout);
}
