/*
 * Lists the areas under the "parentId" extra, loaded through AddressUtils.getProvinceInfo. Tapping
 * a row writes that area's code and name as the district of the incoming "addressInfo" extra and
 * passes the "type" extra forward. It then reopens NewAddressActivity with CLEAR_TOP and finishes.
 * The top bar's left button just finishes.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.bean.AreaAllBean;
import com.garneno.hol.android.jkda.adapter.ChoseAreaAddressAdapter;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.NewAddressActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.AddressUtils;

import java.util.List;

public class ChoseAreaAddressActivity extends BaseSearchActivity implements
		TopBar.onLeftButtonClickListener {

	private List<AreaAllBean> areaAllInfo;
	private ListView location_list;
	private TopBar topBar;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.act_chose_area_address;
	}

	@Override
	protected void initViewsAndEvents() {
		topBar = (TopBar) findView(R.id.common_search_topbar);
		topBar.setVisibility(View.VISIBLE);
		topBar.setTitleAndLeftButton(getString(R.string.location_city),
				R.drawable.back, this);
		// A missing extra gives 0, which is passed straight to getProvinceInfo.
		int parentId = getIntent().getIntExtra("parentId", 0);

		areaAllInfo = AddressUtils.getProvinceInfo(parentId);
		getIntent().getIntExtra("type", 0);

		location_list = (ListView) findViewById(R.id.location_list);

		ChoseAreaAddressAdapter adapter = new ChoseAreaAddressAdapter(this, areaAllInfo);

		location_list.setAdapter(adapter);
		location_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("type", getIntent().getIntExtra("type", 0));
				// The address object comes from the intent that started this screen and is edited
				// before being sent on.
				AddressListBean.AddressInfo info = (AddressListBean.AddressInfo) (getIntent()
						.getSerializableExtra("addressInfo"));
				// The numeric area code is turned into text by concatenation, so a code of 42
				// becomes "42".
				info.setDistrictId(areaAllInfo.get(position).getAreaCode()
						+ "");
				info.setDistrict(areaAllInfo.get(position).getAreaName());
				intent.putExtra("addressInfo", info);
				intent.setClass(ChoseAreaAddressActivity.this,
						NewAddressActivity.class);
				// setFlags replaces any earlier flags; with CLEAR_TOP, the screens above an
				// existing NewAddressActivity in the task are cleared, and finish removes this one
				// as well.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	public void onLeftButtonClick() {
		this.finish();
	}

}
