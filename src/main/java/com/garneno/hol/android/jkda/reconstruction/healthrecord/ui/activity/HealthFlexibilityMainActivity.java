/*
 * Entry screen for the flexibility test: it sets up the top bar with a title and back button, and
 * tapping the start button opens HealthFlexibility2MainActivity, where the two-finger timing runs.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

/**
 * FileName: HealthFlexibilityMainActivity
 * Profile: 柔韧性测试主界面
 */
public class HealthFlexibilityMainActivity extends BaseSearchActivity implements View.OnClickListener, TopBar.onLeftButtonClickListener {
    private TopBar topBar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_flexibility;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setBackgroundResource(R.color.health_bg);
        topBar.setTitleAndLeftButton("柔韧性测试", R.drawable.back1, this);
        TextView tv_title = topBar.getmTitle();
        tv_title.setTextColor(getResources().getColor(R.color.white));
        TextView tv_start_test = (TextView) findView(R.id.tv_start_test);
        // Only this view has the activity as its listener, so onClick starts the test for any
        // click it receives.
        tv_start_test.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // No extras are passed; the test screen starts from its own field defaults.
        startActivity(new Intent(this, HealthFlexibility2MainActivity.class));
    }

    @Override
    public void onLeftButtonClick() {
        // The top bar's back button closes this screen.
        finish();
    }
}
