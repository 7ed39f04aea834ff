/*
 * Activity that only supplies the activity_home layout to BaseSearchActivity; its view-setup hook
 * does nothing.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.activity;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class HomeActivity extends BaseSearchActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViewsAndEvents() {
    }
}
