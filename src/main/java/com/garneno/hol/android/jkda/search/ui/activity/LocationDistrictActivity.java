/*
 * Shows a list of districts passed in through the launching intent's extras, under the current
 * location name. initViewsAndEvents wires the two back controls, reads "currentLocationName" and
 * "districtList" from the extras, and binds a LocationPositionAdapter given the value 2 with the
 * district list as its only list. The back controls finish the activity.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.DistrictBean;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.ui.adpter.LocationPositionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区类表 区
 */
public class LocationDistrictActivity extends BaseSearchActivity implements View.OnClickListener{

    private Bundle bundle;
    private TextView currentLocationName;
    private Button backButton;
    private LinearLayout backButtonFocusLayout;
    private ListView listView;
    private LocationPositionAdapter adapter;
    private String currentNameStr;
    private List<DistrictBean> districtBeanList;
    private TextView titleTextView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.location_district_activity;
    }
    @Override
    protected void initViewsAndEvents() {
        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.search_district_title));
        backButton = (Button) findView(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        currentLocationName = (TextView) findView(R.id.tv_current_location);
        listView = (ListView) findView(R.id.list_district);

        // Without extras no adapter or listener is set, so the list stays empty and the name and
        // list fields stay null.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            currentNameStr = bundle.getString("currentLocationName");
            currentLocationName.setText(currentNameStr);

            // Unchecked cast: the key and the type must match what the caller writes, as
            // LocationCityActivity puts an ArrayList of DistrictBean under "districtList".
            districtBeanList = (ArrayList<DistrictBean>) bundle.getSerializable("districtList");
            // The district list goes in the last argument slot, and the province and city slots
            // are null.
            adapter = new LocationPositionAdapter(LocationDistrictActivity.this, 2, null, null, districtBeanList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DistrictBean districtBean = districtBeanList.get(position);
                    if (districtBean.getName() != null) {
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The layout around the button and the button itself share one handler.
        switch (view.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
        }
    }

}
