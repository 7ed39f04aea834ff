package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.widget.JztWebView;

/**
 * 功能：健康档案详情
 *
 */

public interface MedicalDetailPresenter {
    /**
     * 初始化传入的变量
     */
    void initVariable(String reportId, String healthAccount,String systemType,boolean isHomeOwner,
                      int isHealthManager, boolean isOffline, String serialNumber, int position, int listSize);

    /**
     * 删除健康报告
     * @param cacheType
     * @param isDialogShow
     */
    void deleteHealthReport(CacheType cacheType, Boolean isDialogShow);

    /**
     * 获取健康报告
     * @param cacheType
     * @param isDialogShow
     */
    void getHealthReport(CacheType cacheType, Boolean isDialogShow);

    /**
     * 初始化webview
     * @param mWebView
     */
    void initWebView(JztWebView mWebView);

    /**
     * 初始化控件
     * @param btnDeleteRecord
     * @param mTitle
     * @param mDrugUseList
     * @param mDrugUseRecord
     * @param mBottomView
     */
    void initView(Button btnDeleteRecord, TextView mTitle, LinearLayout mDrugUseList, ImageView mDrugUseRecord, ProgressBar mBottomView);

    /**
     * 弹出窗的点击事件处理
     * @param position
     */
    void popupWindowOnItemClick(int position);

    /**
     * Takes the message text first and an int status second. httpEror in HealthRecordMainPresenter
     * and MyHealthReportMainPresenter declares (String status, int message), so arguments cannot
     * be passed across by name or position.
     */
    void httpEror(String message, int status);

    /**
     * 根据是否是户主，判断是否要弹出删除按钮
     */
    void initPersonalView();
}
