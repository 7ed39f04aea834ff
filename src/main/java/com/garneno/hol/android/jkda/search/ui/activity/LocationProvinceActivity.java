/*
 * Lets the user drill from province to city to district on one screen, reusing a single ListView,
 * and returns the chosen place to the caller as a result. The presenter supplies provinces to
 * bindProvinceDatas. Each tap either rebinds the list one level down through bindCityDatas or
 * bindDistrictDatas, or ends in setResultAndKill. The level field is shared state: the bind
 * methods set it, a tap on a head entry may lower it, back() reads it to step up, and
 * setResultAndKill reads it with isMunicipality to fill the "province", "city", "district" and
 * "LOCATION" extras of result code 1.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.CityBean;
import com.garneno.hol.android.jkda.bean.DistrictBean;
import com.garneno.hol.android.jkda.bean.ProvinceBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.presenter.LocationProvincePresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.LocationProvincePresenterImpl;
import com.garneno.hol.android.jkda.search.ui.adpter.LocationPositionAdapter;
import com.garneno.hol.android.jkda.search.view.LocationProvinceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择－省
 */
public class LocationProvinceActivity extends BaseSearchActivity implements View.OnClickListener, LocationProvinceView{

    private TextView currentLocationName;
    private Button backButton;
    private LinearLayout backButtonFocusLayout;
    private ListView listView;
    private LocationProvincePresenter locationProvincePresenter;
    private LocationPositionAdapter adapter;
    private List<ProvinceBean> provinceList;
    private List<CityBean> cityList;
    private TextView titleTextView;
    private List<DistrictBean> districtBeanList;
    /**
     * Which list is shown: 1 provinces, 2 cities, 3 districts. setResultAndKill also reads it as
     * the depth of the selection, which is why a tap on a head entry lowers it first.
     */
    private int level = 1;
    private String provinceStr;
    private String cityStr;
    private String districtStr;
    /**
     * Recomputed on every province tap, so it always reflects the province being drilled into.
     */
    private boolean isMunicipality = false;//直辖市

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.location_province_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.search_province_title));
        backButton = (Button) findView(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        currentLocationName = (TextView) findView(R.id.tv_current_location);
        listView = (ListView) findView(R.id.list_province);
        // The lists start empty and non-null. cityList and districtBeanList are later replaced by
        // the lists behind the tapped entries.
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        districtBeanList = new ArrayList<>();
        locationProvincePresenter = new LocationProvincePresenterImpl(this, this);
        locationProvincePresenter.getProvinceDatas();
    }

    @Override
    public void onClick(View view) {
        // The title-bar back controls call back(), like the hardware key, so they step up a level
        // instead of closing.
        switch (view.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                back();
                break;
        }
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps up one level through back() instead of closing. Other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        switch (level) {
            case 1:
                // At the top level it closes with result code 1 and an empty string under all four
                // keys, including an empty "LOCATION".
                Intent it = new Intent();
                it.putExtra("province", "");
                it.putExtra("city", "");
                it.putExtra("district", "");
                it.putExtra("LOCATION", "");
                setResult(1, it);
                finish();
                break;
            case 2:
                // Province data is reloaded through the presenter, not rebound from the cached
                // provinceList.
                locationProvincePresenter.getProvinceDatas();
                break;
            case 3:
                // cityList still holds the current province's cities with their head entry.
                // bindCityDatas ignores its argument and reads that field.
                bindCityDatas(cityList);
                break;
        }
    }

    private void setCurrentLocationName(String txt) {
        if (getIntent() != null) {
            // The header shows the intent's "location_tx" extra, or "全国" when that is empty. txt
            // is shown only when getIntent() returns null.
            currentLocationName.setText(StringUtils.isEmpty(getIntent().getStringExtra("location_tx"))?"全国":getIntent().getStringExtra("location_tx"));
        } else {
            currentLocationName.setText(txt);
        }
    }

    @Override
    public void bindProvinceDatas(List<ProvinceBean> provinceBeanList) {
        // Reset to 1 here because back() from the city level returns through this method.
        level = 1;
        titleTextView.setText(getString(R.string.search_province_title));
        setCurrentLocationName("全国");
        // A "全国" entry with no cities heads the list. A tap on it reaches setResultAndKill at
        // level 1, which reports province "" and LOCATION "全国".
        ProvinceBean provinceBean = new ProvinceBean("全国", null);
        provinceList.clear();
        provinceList.add(provinceBean);
        provinceList.addAll(provinceBeanList);
        adapter = new LocationPositionAdapter(LocationProvinceActivity.this, 0, provinceList, null, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProvinceBean pb = provinceList.get(position);
                isMunicipality = pb.getName().indexOf("市")>-1;

                provinceStr = pb.getName();
                if (pb.getCityList() != null && pb.getCityList().size() > 0) {
                    // This is the province bean's own list, not a copy, so the head entry inserted
                    // next goes into that list.
                    cityList = pb.getCityList();
                    // The head entry carries the province's name and no districts, so a tap on it
                    // at position 0 selects the whole province.
                    CityBean cityBean = new CityBean(provinceStr, null);
                    cityList.add(0, cityBean);
                    bindCityDatas(pb.getCityList());
                } else {
                    // A province with no cities is reported at level 1, for example LOCATION "P".
                    setResultAndKill();
                }
            }
        });
    }

    @Override
    public void bindCityDatas(List<CityBean> list) {
        // Set before any tap, so a city without districts is reported at level 2, for example "P >
        // C".
        level = 2;
        titleTextView.setText(getString(R.string.search_city_title));
        setCurrentLocationName("" + provinceStr);
        adapter = new LocationPositionAdapter(LocationProvinceActivity.this, 1, null, cityList, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean cb = cityList.get(position);
                cityStr = cb.getName();
                if (cb.getDistrictList() != null && cb.getDistrictList().size() > 0) {
                    // The head entry is named after the city. bindDistrictDatas treats a tap on it
                    // as choosing the whole city.
                    DistrictBean districtBean = new DistrictBean(cityStr);
                    // Copied, so inserting the head entry leaves the CityBean's own district list
                    // unchanged.
                    districtBeanList = new ArrayList<>(cb.getDistrictList());
                    districtBeanList.add(0, districtBean);
                    bindDistrictDatas(districtBeanList);
                } else {
                    if (position==0){
                        // Position 0 is the province head entry, so the selection drops to the
                        // province alone.
                        level = 1;
                    }
                    setResultAndKill();
                }
            }
        });
    }

    @Override
    public void bindDistrictDatas(List<DistrictBean> list) {
        level = 3;
        titleTextView.setText(getString(R.string.search_district_title));
        setCurrentLocationName("" + cityStr);
        // The adapter reads the field districtBeanList, not the list parameter.
        adapter = new LocationPositionAdapter(LocationProvinceActivity.this, 2, null, null, districtBeanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DistrictBean db = districtBeanList.get(position);
            districtStr = db.getName();
                // Position 0 is the city's own entry, so the district is dropped. For P and C it
                // reports LOCATION "P > C"; a municipality's city is the whole province, "P".
                if (position==0){
                    level = isMunicipality ? 1 : 2;
                }
                // Any position other than the head stays at level 3 and reports the full path.
                setResultAndKill();
            }
        });
    }

    @Override
    public void setResultAndKill() {
        Intent intent = new Intent();
        String locationStr = "";

        // For a municipality the extras shift down one place: "city" always carries the province
        // name and "district" carries cityStr. For example, level 2 with province M and city C
        // gives city M, district C and LOCATION "M > C". At level 1 the district is "".
        if (isMunicipality) {
            if (level == 1) {
                locationStr = provinceStr;
                cityStr = "";
            } else if (level == 2) {
                locationStr = provinceStr + " > " + cityStr;
                districtStr = "";
            } else {
                // The city of a municipality bears the province's name, so the chosen district
                // takes the city's place: for P, P and D it reports LOCATION "P > D".
                locationStr = provinceStr + " > " + districtStr;
                cityStr = districtStr;
            }
            // The "全国" entry is reported as an empty province. Its display text stays in LOCATION.
            intent.putExtra("province", "全国".equals(provinceStr)?"":provinceStr);
            intent.putExtra("city", provinceStr);
            intent.putExtra("district", cityStr);
            intent.putExtra("LOCATION", locationStr);
        } else {
            // Other provinces map one to one. cityStr or districtStr is cleared when the selection
            // stops above that level.
            if (level == 1) {
                locationStr = provinceStr;
                cityStr = "";
            } else if (level == 2) {
                locationStr = provinceStr + " > " + cityStr;
                districtStr = "";
            } else {
                // For example "P > C > D" when a real district was tapped.
                locationStr = provinceStr + " > " + cityStr + " > " + districtStr;
            }

            intent.putExtra("province", "全国".equals(provinceStr)?"":provinceStr);
            intent.putExtra("city", cityStr);
            intent.putExtra("district", districtStr);
            intent.putExtra("LOCATION", locationStr);
        }
        // back() at the top level returns the same code 1, so a caller tells the two apart by the
        // extras, for example an empty LOCATION.
        setResult(1, intent);
        finish();
    }
}
