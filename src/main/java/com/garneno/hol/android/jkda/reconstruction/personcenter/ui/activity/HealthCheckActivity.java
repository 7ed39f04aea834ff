/*
 * Supplies the check_health_activity layout id and, in initViewsAndEvents, shows the top bar
 * titled 体检 with a back button handled here.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class HealthCheckActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {
    private TopBar topBar;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.check_health_activity;
    }


    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("体检", R.drawable.back, this);
    }

    @Override
    public void onLeftButtonClick() {
        // The left button acts like the system back key.
        onBackPressed();
    }
}
