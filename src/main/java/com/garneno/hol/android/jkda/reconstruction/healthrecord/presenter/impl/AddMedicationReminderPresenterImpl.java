/*
 * Forwards each request from the add-medication-reminder screen, unchanged, to one interactor that
 * this presenter builds for itself. These requests are the result icon and status texts plus the
 * consumption, cycle, set-time and start-time popups. Apart from that interactor, the presenter
 * keeps only the context. It passes itself into the interactor's constructor, so the interactor
 * holds a reference back to this presenter.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.AddMedicationReminderInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.AddMedicationReminderInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.AddMedicationReminderPresenter;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.List;

/**
 * Describe：添加用药提醒实现类
 */

public class AddMedicationReminderPresenterImpl implements AddMedicationReminderPresenter {

    /**
     * Created once in the constructor and never reassigned, so every method below talks to the
     * same interactor instance.
     */
    private AddMedicationReminderInteractor addMedicationReminderInteractor;
    private Context context;

    /**
     * 初始化用药提醒Present
     * @param context
     */
    public AddMedicationReminderPresenterImpl(Context context){
        this.context=context;
        // Built before any other method can run, so none of the forwarding methods needs a null
        // check on the interactor.
        addMedicationReminderInteractor=new AddMedicationReminderInteractorImpl(context,this);
    }

    /**
     * 初始化用药结果提示文本
     * @param mAdd_drug_remind_drug_pormpt_icon 图标
     * @param mAdd_drug_remind_drug_status 文本数组
     * @param drugReminderBean 药物Bean
     */
    @Override
    public void initResultTextView(ImageView mAdd_drug_remind_drug_pormpt_icon, List<TextView> mAdd_drug_remind_drug_status, DrugReminderBean drugReminderBean) {
        addMedicationReminderInteractor.initResultTextView(mAdd_drug_remind_drug_pormpt_icon,mAdd_drug_remind_drug_status,drugReminderBean);
    }

    /**
     * The view, listener and bean are handed on in the same order they arrive. Any decision about
     * what the popup shows is made in the interactor.
     */
    @Override
    public void getConsumptionPopup(View view, PopupWindowListen popupWindowListen, DrugReminderBean drugReminderBean) {
        addMedicationReminderInteractor.getConsumptionPopup(view,popupWindowListen,drugReminderBean);
    }

    @Override
    public void getCyclePopup(View view, PopupWindowListen popupWindowListen, DrugReminderBean drugReminderBean) {
        addMedicationReminderInteractor.getCyclePopup(view,popupWindowListen,drugReminderBean);
    }

    @Override
    public void getSetTimePopup(View view, PopupWindowListen popupWindowListen, DrugReminderBean drugReminderBean) {
        addMedicationReminderInteractor.getSetTimePopup(view,popupWindowListen,drugReminderBean);
    }

    /**
     * Unlike the other three popups, this one receives no DrugReminderBean, so it cannot see the
     * reminder being edited.
     */
    @Override
    public void getStartTimePopup(View view, PopupWindowListen popupWindowListen) {
        addMedicationReminderInteractor.getStartTimePopup(view,popupWindowListen);
    }
}
