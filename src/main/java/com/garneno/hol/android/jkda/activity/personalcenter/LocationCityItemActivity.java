/*
 * Lists the cities of the ProvinceBean passed in and acts on the chosen city in one of two modes,
 * picked by whether an addressInfo extra is present. Without it, the province and city names are
 * joined and uploaded as the profile's address area through MyAddressTask; its callback ends in
 * infoHttpBack, which stores the new area, drops a cached profile response and returns to
 * PersonalInfoActivity. With it, a city that has districts leads to LocationAreaActivity, while
 * one without districts is written into the AddressInfo and sent back to NewAddressActivity.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.MyAddressTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.HttpExecuter;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.adapter.ProCityAdapter;
import com.garneno.hol.android.jkda.bean.CityBean;
import com.garneno.hol.android.jkda.bean.DistrictBean;
import com.garneno.hol.android.jkda.bean.LocationCityBean;
import com.garneno.hol.android.jkda.bean.PersonalInfoGP;
import com.garneno.hol.android.jkda.bean.ProvinceBean;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.DbCachePolicy;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.NewAddressActivity;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationCityItemActivity extends BaseActivity {

    /**
     * 所有省
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 value - 市s
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - 市 values - 区s
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

    private TextView titleBarTxtValue;
    private Button titleBackButton;
    private LinearLayout ll_titleback;

    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;

    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";

    private ListView location_list;
    private ListView location_item_list;
    private int type;
    private String userId;

    private String xml_val = "";

    private ArrayList<CityBean> cityList;

    List<ProvinceBean> provinceList = null;

    ArrayList<LocationCityBean> list = new ArrayList<>();

    ArrayList<DistrictBean> districtList = new ArrayList<>();

    PersonalInfoGP infoBean;

    /**
     * The loading dialog is created here, before any click can start an upload, and is cancelable
     * so the user can dismiss it while the request runs.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.location_city_item);
        initView();
        loading = new AppLoadingDialog(this, "正在加载...", 2);
        loading.setCancelable(true);
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 0);
        userId = getIntent().getStringExtra("userId");
        titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        titleBackButton = (Button) findViewById(R.id.titleBackButton);
        ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
        location_item_list = (ListView) findViewById(R.id.location_item_list);
        titleBackButton.setOnClickListener(this);
        ll_titleback.setOnClickListener(this);

        // Cities are indexed by position in cityList, the same list handed to ProCityAdapter, so
        // initProvinceDatas must set cityList before a row can be clicked.
        location_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                CityBean cityBean = cityList.get(position);
                // This local shadows the field of the same name; it holds the province chosen on
                // the previous screen.
                String mCurrentProviceName = getIntent().getStringExtra("mCurrentProviceName");
                // Opened from the profile (no address being edited): the chosen city is saved as
                // the profile's city.
                if (getIntent().getSerializableExtra("addressInfo") == null) {
                    // Copied into the fields because clickCity and infoHttpBack read
                    // mCurrentProviceName and mCurrentCityName from there, not from this listener.
                    LocationCityItemActivity.this.mCurrentProviceName = mCurrentProviceName;
                    mCurrentCityName = cityBean.getName();
                    clickCity();
                    return;
                }
                // A city with districts needs one more step, so the names, the CityBean and the
                // unchanged address are forwarded to LocationAreaActivity.
                if (cityBean.getDistrictList().size() > 0) {
                    intent.putExtra("type",getIntent().getIntExtra("type",0));
                    intent.putExtra("addressInfo",(AddressListBean.AddressInfo)getIntent().getSerializableExtra("addressInfo"));
                    intent.putExtra("cityBean",cityBean);
                    intent.putExtra("mCurrentProviceName",mCurrentProviceName);
                    intent.putExtra("mCurrentCityName", cityList.get(position).getName());
                    intent.setClass(LocationCityItemActivity.this, LocationAreaActivity.class);
                    startActivity(intent);
                } else {
                    // With no district level, the chosen city and province are written into the
                    // address and NewAddressActivity is reopened with it; CLEAR_TOP removes the
                    // picker screens stacked above an existing NewAddressActivity, and finish
                    // closes this one.
                    intent.putExtra("type",getIntent().getIntExtra("type",0));
                    AddressListBean.AddressInfo addressInfo = (AddressListBean.AddressInfo) getIntent().getSerializableExtra("addressInfo");
                    addressInfo.setCity(cityList.get(position).getName());
                    addressInfo.setProvince(mCurrentProviceName);
                    intent.putExtra("addressInfo",addressInfo);
                    intent.setClass(LocationCityItemActivity.this, NewAddressActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Builds the profile update from the joined names plus the mobile, detail and address id last
     * saved in shared preferences, then runs the upload; both name fields must already be set.
     */
    public void clickCity() {
        PersonalInfoBean bean = new PersonalInfoBean();
        // Names are joined with no separator, e.g. province "Guangdong" and city "Shenzhen" give
        // "GuangdongShenzhen".
        String newName = mCurrentProviceName + mCurrentCityName;
        String newMobile = GlobalUtil.sharedPreferencesRead(this,"addressMobile");
        String newDetail = GlobalUtil.sharedPreferencesRead(this,"addressDetail");
        String addressId = GlobalUtil.sharedPreferencesRead(this,"addressId");
        bean.setAddressId(addressId);
        bean.setAddressMobile(newMobile);
        bean.setAddressArea(newName);
        bean.setAddressDetail(newDetail);
        myAddressTask.setInfoBean(bean);
        // dialogProcessor is cleared before the run, and progress comes from this activity's
        // loading dialog, shown just before run starts.
        myAddressTask.dialogProcessor = null;
        loading.show();
        // An exception thrown by run itself is handled like a failed request: the dialog closes
        // and VolleyErrorHelper turns the exception into a toast message.
        try {
            myAddressTask.run();
        } catch (Exception e) {
            closeProgress();
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
        }
    }
    /**
     * Reused across successes; put replaces the single healthAccount entry each time, so the map
     * never grows.
     */
    Map<String, String> params = new HashMap<String, String>();
    /**
     * A null result is ignored and leaves the loading dialog showing; success codes other than 0
     * and 1 match no case and also leave it open.
     */
    private void infoHttpBack(HttpBackResult result) {
        if (result != null) {
            try {
                switch (result.getSuccess()) {
                    case 0:// 失败
                        closeProgress();
                        ToastUtil.show(LocationCityItemActivity.this, result.getMsg());
                        break;

                    case 1:// 成功
                        closeProgress();
                        // The same joined string that was uploaded is saved under addressArea, so
                        // later reads of that preference see the new area.
                        String my_area = mCurrentProviceName + mCurrentCityName;
                        GlobalUtil.sharedPreferencesSaveOrUpdate(this,"addressArea",my_area);
                        IdentityBean identityBean= PreferenceHelper.load(this, IdentityBean.class);
                        params.put("healthAccount", identityBean.getHealthAccount());
                        // Removes the DbCachePolicy entry keyed by URLs.MY_INFO with the
                        // healthAccount parameter appended through HttpExecuter.AppendParamToUrl.
                        DbCachePolicy
                                .getInstance()
                                .deleCacheBean(
                                        this,HttpExecuter
                                                .AppendParamToUrl(
                                                        URLs.MY_INFO,
                                                        params));
                        // CLEAR_TOP returns to an existing PersonalInfoActivity, dropping the
                        // picker screens above it; finish closes this screen as well.
                        startActivity(new Intent(LocationCityItemActivity.this,PersonalInfoActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                        break;

                }

            } catch (Exception e) {
                closeProgress();
                ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
            }
        }
    }


    AppLoadingDialog loading;
    /**
     * Built with the activity instance; success routes every result through infoHttpBack, while
     * fail only closes the dialog and shows the error text.
     */
    private final MyAddressTask myAddressTask = new MyAddressTask(
            LocationCityItemActivity.this, new HttpCallback<HttpBackResult>() {

        @Override
        public void success(HttpBackResult result) {
            infoHttpBack(result);
        }

        @Override
        public void fail(Exception e) {
            closeProgress();
            ToastUtil.show(
                    LocationCityItemActivity.this,
                    VolleyErrorHelper.getMessage(e,
                            LocationCityItemActivity.this));
        }
    }, HttpBackResult.class);

    /**
     * The null check lets it run from any callback, even though loading is normally set in
     * setRootView.
     */
    private void closeProgress() {
        if (loading != null)
            loading.dismiss();
    }


    @Override
    public void initData() {
        super.initData();
        setTitleBar(titleBarTxtValue, getString(R.string.location_city), titleBackButton);
        initProvinceDatas();
    }

    /**
     * Requires a provinceBean extra; cityList is taken from it and drives both the adapter and the
     * click handler.
     */
    private void initProvinceDatas() {
        ProvinceBean provinceBean = (ProvinceBean) getIntent().getSerializableExtra("provinceBean");
        cityList = provinceBean.getCityList();
        location_item_list.setAdapter(new ProCityAdapter(this, cityList));
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    /**
     * The back button and its title bar layout close this screen without saving anything.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                LocationCityItemActivity.this.finish();
                break;
        }
    }

}
