/*
 * Lets the user set a doctor level and a location as a search filter and then returns them to the
 * caller. The current values arrive as intent extras and are shown right away. Picking the level
 * starts a picker with request code 2, and picking the location starts one with request code 1.
 * onActivityResult stores what each picker returns. Confirming sends every value back with result
 * code 1, while the top-bar back button finishes without a result.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

/**
 * 医生筛选
 */
public class SearchDoctorFilterActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener {
    private TopBar hospitalFilter_topBar;
    private TextView tv_doctor_level, tv_doctor_location;
    private String doctor_level;
    /**
     * province, city and district pass through unchanged unless the location picker returns a new
     * location.
     */
    private String province, city, district, location_tx;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_doctor_filter;
    }

    @Override
    protected void initViewsAndEvents() {
        hospitalFilter_topBar = (TopBar) findView(R.id.common_search_topbar);
        hospitalFilter_topBar.setVisibility(View.VISIBLE);
        hospitalFilter_topBar.setTitleAndLeftButton("医生筛选", R.drawable.back, this);

        tv_doctor_level = (TextView) findView(R.id.tv_doctor_level);
        tv_doctor_location = (TextView) findView(R.id.tv_doctor_location);
        if (getIntent() != null) {
            location_tx = getIntent().getStringExtra("location_tx");
            doctor_level = getIntent().getStringExtra("doctor_level");

            // Null or empty extras are shown as blank text.
            tv_doctor_location.setText(StringUtils.isEmpty(location_tx) ? "" : location_tx);
            tv_doctor_level.setText(StringUtils.isEmpty(doctor_level) ? "" : doctor_level);
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            district = getIntent().getStringExtra("district");
        }
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    /**
     * A public one-View handler that passes the view to onClick, so confirm, level and location
     * are all handled in one switch.
     */
    public void sure_click(View view) {

        this.onClick(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                back();
                break;
            case R.id.rl_level:
                Bundle b = new Bundle();
                b.putBoolean("isDoctorLevel", true);
                b.putString("doctor_level", doctor_level);
                // Request code 2 matches the level branch of onActivityResult. The current level
                // is passed along as the picker's starting value.
                startActivityForResult(HospitalLevelCheckActivity.class, 2, b);
                break;
            case R.id.rl_location:
                Bundle bundle = new Bundle();
                bundle.putString("location_tx", location_tx);
                // Request code 1 matches the location branch of onActivityResult.
                startActivityForResult(LocationProvinceActivity.class, 1, bundle);
                break;
        }
    }

    private void back() {
        Intent intent = new Intent();
        // A null level is sent back as "". The location parts are sent as they are and may be
        // null.
        intent.putExtra("doctor_level", StringUtils.isEmpty(doctor_level) ? "" : doctor_level);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("location_tx", location_tx);
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a picker returns no intent, the current filter values stay as they were.
        if (data != null) {
            if (requestCode == 1) {
                // An empty LOCATION is ignored. province, city and district change only together
                // with it.
                if (!StringUtils.isEmpty(data.getStringExtra("LOCATION"))) {
                    location_tx = data.getStringExtra("LOCATION");
                    tv_doctor_location.setText("" + location_tx);
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                }
            } else if (requestCode == 2) {
                // Unlike the location branch, any non-null LEVEL is accepted here, including an
                // empty string.
                if (data.getStringExtra("LEVEL") != null) {
                    doctor_level = data.getStringExtra("LEVEL");
                    tv_doctor_level.setText("" + doctor_level);
                }
            }
        }
    }
}
