/*
 * Shows a list of cities passed in through the launching intent's extras, under the current
 * location name, and opens the district screen for a city that has districts. initViewsAndEvents
 * binds the title bar, reads the extras, builds a LocationPositionAdapter with the value 1 and
 * only the city list, and wires item clicks. A tap on a city with a non-empty district list starts
 * LocationDistrictActivity with that city's name and districts, under the same keys that screen
 * reads. Both back controls finish the activity.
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
import com.garneno.hol.android.jkda.bean.CityBean;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.ui.adpter.LocationPositionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区类别 市
 */
public class LocationCityActivity extends BaseSearchActivity implements View.OnClickListener{

    private Bundle bundle;
    private TextView currentLocationName;
    private Button backButton;
    private LinearLayout backButtonFocusLayout;
    private ListView listView;
    private LocationPositionAdapter adapter;
    private String currentNameStr;
    private List<CityBean> cityList;
    private TextView titleTextView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.location_city_activity;
    }
    @Override
    protected void initViewsAndEvents() {
        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.search_city_title));
        backButton = (Button) findView(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        currentLocationName = (TextView) findView(R.id.tv_current_location);
        listView = (ListView) findView(R.id.list_city);

        // Without extras nothing is bound: no adapter or click listener is set, so the list stays
        // empty and currentNameStr and cityList stay null.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            currentNameStr = bundle.getString("currentLocationName");
            currentLocationName.setText(currentNameStr);

            // Unchecked cast: the sender must put an ArrayList of CityBean under "cityList". A
            // missing key leaves cityList null, and the adapter receives it as is.
            cityList = (ArrayList<CityBean>) bundle.getSerializable("cityList");
            adapter = new LocationPositionAdapter(LocationCityActivity.this, 1, null, cityList, null);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes cityList directly, so the adapter's rows must keep the
                    // list's order.
                    CityBean cityBean = cityList.get(position);
                    // A tap on a city with no districts does nothing, and this screen never sets a
                    // result.
                    if (cityBean.getDistrictList() != null && cityBean.getDistrictList().size() > 0) {
                        // This local bundle shadows the field, so the extras read above are left
                        // untouched.
                        Bundle bundle = new Bundle();
                        bundle.putString("currentLocationName", cityBean.getName());
                        bundle.putSerializable("districtList", cityBean.getDistrictList());
                        startActivity(LocationDistrictActivity.class, bundle);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Both the wide touch area and the button itself finish the activity.
        switch (view.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
        }
    }

}
