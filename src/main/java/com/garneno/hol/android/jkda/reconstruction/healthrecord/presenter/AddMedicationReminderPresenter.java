package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.List;

/**
 * 功能：添加服药提醒界面
 *
 */

public interface AddMedicationReminderPresenter {
    /**
     * 初始化resultTextview数据
     *
     * @param imageView
     * @param tVList
     * @param drugReminderBean
     */
    void initResultTextView(ImageView imageView, List<TextView> tVList, DrugReminderBean drugReminderBean);

    /**
     * 开始时间
     *
     * @param mLinearLayout
     */
    void getStartTimePopup(View mLinearLayout, PopupWindowListen popupWindowListen);

    /**
     * 设置/修改服药时间
     *
     * @param mLinearLayout
     * @param bean
     */
    void getSetTimePopup(View mLinearLayout, PopupWindowListen popupWindowListen, DrugReminderBean bean);

    /**
     * 服药周期
     *
     * @param mLinearLayout
     * @param bean
     */
    void getCyclePopup(View mLinearLayout, PopupWindowListen popupWindowListen, DrugReminderBean bean);

    /**
     * 每次服药数量
     *
     * @param mLinearLayout
     * @param bean
     */
    void getConsumptionPopup(View mLinearLayout, PopupWindowListen popupWindowListen, DrugReminderBean bean);
}
