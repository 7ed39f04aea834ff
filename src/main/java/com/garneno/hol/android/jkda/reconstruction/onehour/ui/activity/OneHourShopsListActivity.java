/*
 * Shows a pharmacy's short name in a top bar whose back button closes the screen. Getters expose
 * the pharmacy and the location point that the starting Intent passes in.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.bean.onehour.Pharmacy;

public class OneHourShopsListActivity extends JZTActivityWithLogin implements TopBar.onLeftButtonClickListener {

	private TopBar topBar;
	///选择位置的经纬度点
	private LatLng latLng;
	private Pharmacy pharmacy;

	@Override
	protected int getContentViewResId() {
		return R.layout.one_hour_shops_list_layout;
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so both fields are set before the base class's
		// onCreate runs. The PHARMACY extra must be present, since its short name becomes the
		// title below.
		latLng = getIntent().getParcelableExtra("LATLNG");
		pharmacy = (Pharmacy) getIntent().getSerializableExtra("PHARMACY");
		super.onCreate(savedInstanceState);
		topBar = (TopBar)findViewById(R.id.common_search_topbar);
		topBar.setVisibility(View.VISIBLE);
		topBar.setTitleAndLeftButton(pharmacy.getPharmShortName(), R.drawable.back, this);
	}

	public Pharmacy getPharmacy() {
		return pharmacy;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	@Override public void onLeftButtonClick() {
		finish();
	}
}
