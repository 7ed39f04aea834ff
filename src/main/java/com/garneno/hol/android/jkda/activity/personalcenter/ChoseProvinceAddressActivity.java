/*
 * First step of the address picker. It lists the areas under the parentId extra and, on a tap,
 * opens ChoseCityAddressActivity for the tapped area. It passes the tapped name as
 * mCurrentProviceName and the tapped code as the next parentId, and forwards type and the
 * AddressInfo extra unchanged.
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
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.AddressUtils;

import java.util.List;

public class ChoseProvinceAddressActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {
    private TopBar topBar;

    private ListView location_list;
    private List<AreaAllBean> areaAllInfo;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_chose_area_address;
    }

    @Override
    protected void initViewsAndEvents() {

        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        // Uses the same title string and layout as the city screen.
        topBar.setTitleAndLeftButton(getString(R.string.location_city), R.drawable.back, this);
        int parentId=getIntent().getIntExtra("parentId", 0);
        // Without a parentId extra, the parent code defaults to 0.
        areaAllInfo =AddressUtils.getProvinceInfo(parentId);
        location_list = (ListView) findViewById(R.id.location_list);
        ChoseAreaAddressAdapter adapter=new ChoseAreaAddressAdapter(this, areaAllInfo);
        location_list.setAdapter(adapter);
        location_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // This screen stays on the back stack, so pressing back from the city list returns
                // here.
                Intent intent=new Intent(ChoseProvinceAddressActivity.this,ChoseCityAddressActivity.class);
                intent.putExtra("type", getIntent().getIntExtra("type", 0));
                intent.putExtra("addressInfo", (AddressListBean.AddressInfo)getIntent().getSerializableExtra("addressInfo"));
                intent.putExtra("mCurrentProviceName", areaAllInfo.get(arg2).getAreaName());
                intent.putExtra("parentId", areaAllInfo.get(arg2).getAreaCode());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
