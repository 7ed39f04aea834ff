package com.garneno.hol.android.jkda.ui.report.activity;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportActivity;
import com.garneno.hol.android.jkda.ui.report.fragment.DrugsFragment;

/**
 * 用药史
 */
public class DrugsActivity extends BaseReportActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_drugs;
    }

    @Override
    protected void initViewsAndEvents() {
        // Added without a back-stack entry, so Back closes the activity; only when the container
        // does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            DrugsFragment drugsFragment = new DrugsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, drugsFragment).commit();
        }
    }
}
