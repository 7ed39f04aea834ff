/*
 * Receives AppDialog button clicks, each with the dialog's event code.
 */
package com.garneno.hol.android.jkda.common.widget.dialog;

/** 页面弹窗1：点击按钮事件 */
public interface AppDialogButtonListener {
    void clickButton1(int event); //点击左侧按钮
    void clickButton2(int event); //点击右侧按钮
}
