/*
 * Declares the work behind a medical report detail screen. It stores the report's id, account,
 * time, source, file name and photo size, and binds a button, text, layout, photo and progress bar
 * to views. It also sets up a web view, fetches or deletes the report with a cache mode and dialog
 * flag, and handles popup menu items by index.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.widget.JztWebView;

public interface MedicalDetailInteractor {
    // 删除报告
    void deleteHealthReport(CacheType cacheType, Boolean showDialogid);
    // 获取体检详情
    void getHealthReport(CacheType cacheType, Boolean showDialogid);
    // 初始化变量
    void initVariable(String reportId, String healthAccount, String medicalTime, boolean isHasPresent,int reportSource, boolean QRcode, String fileName, int photoWidth, int photoHeight);
    // 初始化个人信息
    void initPersonalView();
    // 重绘view
    void initView(Button button, TextView textView, LinearLayout linearLayout, ImageView photo, ProgressBar progressBar);
    // 初始化web
    void initWebView(JztWebView jztWebView);
    // 菜单点击监听
    void popupWindowOnItemClick(int item);
}
