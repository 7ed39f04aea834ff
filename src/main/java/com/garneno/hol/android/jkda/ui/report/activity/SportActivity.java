/*
 * Shows the sports report by placing a SportsFragment in the container, and adds it only on a
 * fresh start, because after recreation the fragment manager brings back the earlier one.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportActivity;
import com.garneno.hol.android.jkda.ui.report.fragment.SportsFragment;

public class SportActivity extends BaseReportActivity {


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sport;
    }

    @Override
    protected void initViewsAndEvents() {
        // The fragment is added only when the container does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            SportsFragment sportsFragment = new SportsFragment();
            // The commit is queued and the fragment is attached after this method returns.
            getSupportFragmentManager().beginTransaction().add(R.id.container,sportsFragment).commit();
        }

    }
}
