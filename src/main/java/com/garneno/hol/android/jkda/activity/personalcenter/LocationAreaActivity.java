/*
 * Shows the districts of a city passed in the intent as "cityBean" and lets the user pick one to
 * complete an address. A tap takes the AddressInfo carried in the intent and sets its province and
 * city from the "mCurrentProviceName" and "mCurrentCityName" extras and its area from the chosen
 * district. It then passes that AddressInfo and the incoming "type" (default 0) on to
 * NewAddressActivity and finishes. The title back button and its surrounding layout both just
 * finish the activity.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.adapter.ProCityDistrictAdapter;
import com.garneno.hol.android.jkda.bean.CityBean;
import com.garneno.hol.android.jkda.bean.DistrictBean;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.NewAddressActivity;

import java.util.ArrayList;

public class LocationAreaActivity extends BaseActivity {
	/**
	 * Taken from the incoming city and shared with the adapter, so list positions index straight
	 * into it.
	 */
	private ArrayList<DistrictBean> districtList;
	private ListView location_list;
	private LinearLayout ll_titleback;

	@Override
	public void setRootView() {
		setContentView(R.layout.location_city);
		initView();
	}
	private void initView() {
		TextView titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		Button titleBackButton = (Button) findViewById(R.id.titleBackButton);
		ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
		TextView location_name = (TextView)findViewById(R.id.location_name);
		location_list = (ListView) findViewById(R.id.location_list);
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
		setTitleBar(titleBarTxtValue, "所在地区", titleBackButton);
		CityBean cityBean = (CityBean) getIntent().getSerializableExtra("cityBean");
		districtList=cityBean.getDistrictList();
		ProCityDistrictAdapter adapter = new ProCityDistrictAdapter(this, districtList);
		location_list.setAdapter(adapter);
		location_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String mCurrentProviceName = getIntent().getStringExtra("mCurrentProviceName");
				String mCurrentCityName = getIntent().getStringExtra("mCurrentCityName");

				Intent intent = new Intent();
				intent.putExtra("type",getIntent().getIntExtra("type", 0));
				AddressListBean.AddressInfo addressListInfo = (AddressListBean.AddressInfo) getIntent().getSerializableExtra("addressInfo");
				// The city set here is overwritten two lines later with the mCurrentCityName
				// extra; the district name ends up only as the area.
				addressListInfo.setCity(districtList.get(position).getName());
				addressListInfo.setProvince(mCurrentProviceName);
				addressListInfo.setCity(mCurrentCityName);
				addressListInfo.setArea(districtList.get(position).getName());
				intent.putExtra("addressInfo", addressListInfo);
				intent.setClass(LocationAreaActivity.this, NewAddressActivity.class);
				// CLEAR_TOP brings back an existing NewAddressActivity in the task and clears the
				// address-picking screens above it, instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.titleBackButton:
			case R.id.ll_titleback:
				finish();
				break;
		}
	}
	
}
