/*
 * Hosts the health mall: it records the doctor operate id under a shared-preference key, then puts
 * HealthMallMainFragment in the content container.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.widget.FrameLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ui.activity.fragment.HealthMallMainFragment;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.Global;

public class HealthMallActivity extends BaseSearchActivity {
    private FrameLayout content;
    private HealthMallMainFragment healthMallMainFragment;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.health_mall_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // Without fromDoctor 1 the key is overwritten with an empty string, so an id saved by an
        // earlier doctor visit never carries over.
        if(getIntent().getIntExtra("fromDoctor",0) == 1){
            Global.sharedPreferencesSaveOrUpdate(this, "fromDoctorOperateId", getIntent().getStringExtra("fromOperateId"));
        }else{
            Global.sharedPreferencesSaveOrUpdate(this, "fromDoctorOperateId", "");
        }
        content = (FrameLayout) findViewById(R.id.content);
        // Added only when the container is empty, because after recreation the fragment manager
        // restores the existing fragment and adding again would stack a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            healthMallMainFragment = new HealthMallMainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, healthMallMainFragment).commit();
        }
    }

}
