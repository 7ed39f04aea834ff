/*
 * Shows the static booking-terms layout under a top bar whose back button closes the screen. The
 * activity holds no data and makes no requests.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

/**
 * 预约挂号条款
 */

public class RegisteringClauseActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {
    private TopBar topBar;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_registering_clause;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        // The top bar is hidden by default in the shared layout, so it is made visible here before
        // its title and back button are set.
        topBar.setTitleAndLeftButton("预约挂号条款", R.drawable.back, this);
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
