/*
 * Both overrides, setRootView and RunBack, have empty bodies, so this activity adds no view setup
 * or result handling of its own.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.view.View;

import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

/**
 * 健康指标录入页
 */
public class IndicatorInputActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void setRootView() {
    }

    @Override
    public void RunBack(HttpBackResult muerr) {

    }
}
