/*
 * Holds the hospital filter choices, a level bean and a location made of display text, province,
 * city and district, and hands them back to the caller. Values arrive as intent extras and are
 * shown in two text views. Tapping the level or location row opens a picker under request code 2
 * or 1, and onActivityResult writes back whatever that picker returns. Tapping the confirm view
 * packs the current values into a result intent with result code 1 and finishes, while the top
 * bar's back button finishes without setting a result.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HospitalLevelBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

/**
 * 类描述：SearchHospitalFilterActivity 医院筛选Activity
 */
public class SearchHospitalFilterActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View
        .OnClickListener {
    private TopBar hospitalFilter_topBar;
    private TextView tv_hospital_level, tv_hospital_location;
    /**
     * Display text for the chosen location; it is passed to the location picker and returned on
     * confirm.
     */
    private String location_tx;
    private HospitalLevelBean.DictionaryImfoListEntity hospitalLevelBean;
    /**
     * Come from the opening intent and are replaced only by a location picker result. On confirm,
     * district goes out under the key "area".
     */
    private String province, city, district;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hospital_filter;
    }

    @Override
    protected void initViewsAndEvents() {
        hospitalFilter_topBar = (TopBar) findView(R.id.common_search_topbar);
        hospitalFilter_topBar.setVisibility(View.VISIBLE);
        hospitalFilter_topBar.setTitleAndLeftButton("医院筛选", R.drawable.back, this);
        tv_hospital_level = (TextView) findView(R.id.tv_hospital_level);
        tv_hospital_location = (TextView) findView(R.id.tv_hospital_location);
        if (getIntent() != null) {
            location_tx = getIntent().getStringExtra("location_tx");
            hospitalLevelBean = getIntent().getParcelableExtra("LEVEL");
            // Appending "" turns a missing extra into the visible text "null" rather than a blank
            // view.
            tv_hospital_location.setText(location_tx + "");
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            district = getIntent().getStringExtra("district");
            // A missing level shows an empty string, unlike the location line above.
            tv_hospital_level.setText(hospitalLevelBean == null ? "" : hospitalLevelBean.getDicValue() + "");
        }

    }

    @Override
    public void onLeftButtonClick() {
        back();
    }

    private void back() {
        finish();
    }

    /**
     * Public and taking a View, the signature a layout click attribute needs; it only forwards to
     * onClick.
     */
    public void sure_click(View view) {
        onClick(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                Intent intent = new Intent();
                // Outgoing keys match those read on entry, except that district is put under
                // "area".
                intent.putExtra("LEVEL", hospitalLevelBean);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("area", district);
                intent.putExtra("location_tx", location_tx);
                // Confirm returns result code 1; leaving by back keeps the default result and
                // sends no data.
                setResult(1, intent);
                finish();
                break;
            case R.id.rl_level:
                Bundle bundle = new Bundle();
                bundle.putParcelable("LEVEL", hospitalLevelBean);
                bundle.putBoolean("isDoctorLevel", false);
                // The level picker gets the current level and isDoctorLevel set to false; its
                // reply comes back under request code 2.
                startActivityForResult(HospitalLevelCheckActivity.class, 2, bundle);
                break;
            case R.id.rl_location:
                Bundle bundle_loc = new Bundle();
                bundle_loc.putString("location_tx", location_tx);
                startActivityForResult(LocationProvinceActivity.class, 1, bundle_loc);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data leaves every value as it was.
        if (data != null) {
            if (requestCode == 1) {
                // Location changes only when "LOCATION" is non-empty, and then province, city and
                // district are all replaced together, even if some of them are null.
                if (!StringUtils.isEmpty(data.getStringExtra("LOCATION"))) {
                    location_tx = data.getStringExtra("LOCATION");
                    tv_hospital_location.setText(location_tx + "");
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                }
            } else if (requestCode == 2) {
                // Checked before assignment so a reply without a level keeps the previous one.
                if (data.getParcelableExtra("LEVEL") != null) {
                    hospitalLevelBean = data.getParcelableExtra("LEVEL");
                    tv_hospital_level.setText(hospitalLevelBean.getDicValue() + "");
                }
            }
        }
    }
}
