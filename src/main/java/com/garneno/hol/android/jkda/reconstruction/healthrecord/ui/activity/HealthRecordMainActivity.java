/*
 * Shows the health record main page by placing a HealthRecordMainFragment into R.id.container of
 * the activity_home layout.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordMainFragment;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class HealthRecordMainActivity extends BaseSearchActivity {

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_home;
	}

	@Override
	protected void initViewsAndEvents() {
		// Adds the main fragment into R.id.container when the container does not already hold
		// one.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
			// On recreation the fragment manager restores the earlier instance, so this one is
			// created only on the first launch.
			HealthRecordMainFragment healthRecordMainFragment = new HealthRecordMainFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container, healthRecordMainFragment)
					.commit();
		}
	}

}
