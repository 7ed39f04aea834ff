package com.garneno.hol.android.jkda.ui.report.activity;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportActivity;
import com.garneno.hol.android.jkda.ui.report.fragment.DietFragment;

/**
 * 饮食摄入频率
 */
public class DietActivity extends BaseReportActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_diet;
    }

    @Override
    protected void initViewsAndEvents() {
        // Added without a back-stack entry, so Back closes the activity; only when the container
        // does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            DietFragment dietfragment = new DietFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, dietfragment).commit();
        }
    }
}
