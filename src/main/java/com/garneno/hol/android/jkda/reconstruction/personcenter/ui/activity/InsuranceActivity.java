/*
 * Supplies the insurance_activity layout and shows a top bar titled 保险 whose back button is
 * handled by onLeftButtonClick.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

/**
 * 保险
 */

public class InsuranceActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {
    private TopBar topBar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.insurance_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("保险", R.drawable.back, this);
    }

    @Override
    public void onLeftButtonClick() {
        // Delegates to onBackPressed, so the left button acts like the system back key.
        onBackPressed();
    }
}
