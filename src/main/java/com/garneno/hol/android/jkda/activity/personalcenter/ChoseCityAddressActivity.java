/*
 * Third step of the address picker. It lists the child areas of the parentId it receives. A tap
 * either opens a deeper level or, when the tapped area has no children, completes the address and
 * returns to the address form. The AddressInfo object and the type extra travel with each intent,
 * and this screen writes the received province name and the tapped city name into AddressInfo
 * before passing it on.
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

public class ChoseCityAddressActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener   {
    private TopBar topBar;

    /**
     * Areas whose parent code is the incoming parentId. The adapter shows this same list, so the
     * click listener can index it directly by row position.
     */
    private List<AreaAllBean> areaAllInfo;
    private ListView location_list;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_chose_area_address;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(getString(R.string.location_city), R.drawable.back, this);

        int type=getIntent().getIntExtra("type",0);
        int parentId=getIntent().getIntExtra("parentId", 0);
         // When no parentId extra is present, the default 0 is used as the parent code.
         areaAllInfo = AddressUtils.getProvinceInfo(parentId);
        location_list = (ListView) findViewById(R.id.location_list);
        ChoseAreaAddressAdapter adapter=new ChoseAreaAddressAdapter(this, areaAllInfo);
        location_list.setAdapter(adapter);
        location_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // Looks up the children of the tapped area; whether this list has entries decides
                // below if a further level exists.
                List<AreaAllBean> areaAllInfoTemp=AddressUtils.getProvinceInfo(areaAllInfo.get(arg2).getAreaCode());
                String mCurrentProviceName=getIntent().getStringExtra("mCurrentProviceName");
                AddressListBean.AddressInfo addressInfo=(AddressListBean.AddressInfo)getIntent().getSerializableExtra("addressInfo");
                if (addressInfo != null) {
                    addressInfo.setProvince(mCurrentProviceName);
                    addressInfo.setCity(areaAllInfo.get(arg2).getAreaName());
                }
                
                // A null or empty child list means the tapped area is the last level.
                if (areaAllInfoTemp!=null&& areaAllInfoTemp.size()>0) {
                    Intent intent=new Intent(ChoseCityAddressActivity.this,ChoseAreaAddressActivity.class);
                    intent.putExtra("parentId", areaAllInfo.get(arg2).getAreaCode());
                    intent.putExtra("type", getIntent().getIntExtra("type", 0));
                    intent.putExtra("addressInfo",addressInfo);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("type", getIntent().getIntExtra("type", 0));
                    if (addressInfo != null) {
                        // The tapped area's integer code is stored as text, so a code of 3301
                        // becomes "3301". It is saved as the district even though it came from
                        // this list, because nothing deeper exists.
                        addressInfo.setDistrictId(areaAllInfo.get(arg2).getAreaCode()+"");
                    }
                    intent.putExtra("addressInfo", addressInfo);
                    intent.setClass(ChoseCityAddressActivity.this, NewAddressActivity.class);
                    // CLEAR_TOP removes the picker screens stacked above an existing
                    // NewAddressActivity, and finish() closes this one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
