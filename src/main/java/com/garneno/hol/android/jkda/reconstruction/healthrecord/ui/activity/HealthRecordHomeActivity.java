/*
 * Opens the health record home page. It first records in shared preferences whether the launch
 * came from the doctor side, then places a HealthRecordHomeFragment into R.id.content.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordHomeFragment;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.Global;

/**
 * 健康档案主页
 */
public class HealthRecordHomeActivity extends BaseSearchActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.health_record_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // 判断是否从医生端过来的
        if (getIntent().getIntExtra("fromDoctor", 0) == 1) {
            // When fromDoctor is 1, the caller's fromOperateId is stored under
            // "fromDoctorOperateId".
            Global.sharedPreferencesSaveOrUpdate(this, "fromDoctorOperateId", getIntent().getStringExtra("fromOperateId"));
        } else {
            // Otherwise the key is overwritten with an empty string, so an operate id saved by an
            // earlier doctor launch does not carry over.
            Global.sharedPreferencesSaveOrUpdate(this, "fromDoctorOperateId", "");
        }

        // Adds the fragment only when R.id.content does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
        // After the activity is recreated, the fragment manager restores the earlier fragment, and
        // the null check prevents a second copy from being stacked.
        HealthRecordHomeFragment mHealthRecordHomeFragment = new HealthRecordHomeFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, mHealthRecordHomeFragment)
                .commit();
        }
    }
}
