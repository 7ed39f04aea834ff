/*
 * Adapts DialogUtils to the DialogProcessor interface: showDialog opens the cancelable loading
 * dialog with a fixed message, and hidDialog closes the stored loading dialog.
 */
package com.garneno.hol.android.jkda.common;

import android.content.Context;

import com.android.volley.task.base.DialogProcessor;

/**
 * 项目自定义Dialog工具
 * 
 */
public class JztDialogProcessor implements DialogProcessor {

    private Context activity;

    public JztDialogProcessor(Context activity) {
        this.activity = activity;
    }

    @Override
    public void showDialog() {
        DialogUtils.showProgressFull(activity, "正在操作, 请等待...");
    }

    @Override
    public void hidDialog() {
        DialogUtils.dismissProgress();
    }

}
