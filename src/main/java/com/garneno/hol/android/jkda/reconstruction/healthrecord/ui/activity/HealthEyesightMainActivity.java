/*
 * Entry screen for the eyesight test: it styles the shared top bar with a white title and a back
 * button, and its one click handler opens HealthEyesight2MainActivity.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

/**
 * FileName: HealthEyesightMainActivity
 * Profile: 视力测试主界面
 */
public class HealthEyesightMainActivity extends BaseSearchActivity implements View.OnClickListener, TopBar.onLeftButtonClickListener {
    private TopBar topBar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_eyesight;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setBackgroundResource(R.color.health_bg);
        topBar.setTitleAndLeftButton("视力测试", R.drawable.back1, this);
        TextView tv_title = topBar.getmTitle();
        tv_title.setTextColor(getResources().getColor(R.color.white));
        TextView tv_start_test = (TextView) findView(R.id.tv_start_test);
        // Only this view registers the activity as its click listener, so onClick needs no id
        // check.
        tv_start_test.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, HealthEyesight2MainActivity.class);
        // The boolean extra LEFT_EYE goes out as false for the first test page.
        intent.putExtra("LEFT_EYE", false);
        startActivity(intent);

    }

    @Override
    public void onLeftButtonClick() {
        // The top bar's back button closes this screen.
        finish();
    }
}
