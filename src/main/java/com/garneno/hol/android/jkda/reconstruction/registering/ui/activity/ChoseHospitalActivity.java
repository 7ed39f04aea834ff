/*
 * Lets the user pick a hospital for booking, with the city taken from intent extras, from a
 * location lookup or from a built-in default. initViewsAndEvents reads the extras before calling
 * initView, because initDate uses city and province to decide whether to look up the location
 * first. AppointmentRegisteringPresenterImpl reports back through getLocationSuccess,
 * getLocationError, getHospatilSuccess and httpError. The chosen hospital is posted on the default
 * EventBus as a ChoseHospitalEvent and the activity finishes. The top-bar right button hands the
 * current location state to ChoseCityActivity.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.ChoseHospitalEvent;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;
import com.garneno.hol.android.jkda.common.bean.SeachDoctorOrHospatilBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.LocationInfoBean;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AppointmentRegisteringListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.LocationBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.AppointmentRegisteringPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaChoseHospital;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoseHospitalActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener,
        View.OnClickListener, TopBar.onRightButtonClickListener, AppointmentRegisteringListBackListener, LocationBackListener, AppDialogButtonListener {

    private TopBar topBar;
    private ListView hospital_list;
    List<HospitalInfoBean.HospitalInfo> list_hospital;
    /**
     * These are the fallback city and province, used when no extras arrive and the device is
     * offline.
     */
    private String currentCity = "武汉";
    private String currenProvince = "湖北";
    private AppointmentRegisteringPresenterImpl appointmentRegistering;
    private PageAction pageAction;
    private String city;
    private String province;
    /**
     * This location state is forwarded to ChoseCityActivity; it is set from the extras and updated
     * by getLocationSuccess.
     */
    private String locationCity = "";
    private boolean isLocationSuccess = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_more_hospital;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("选择医院", R.drawable.back, this);
        // The right button first shows the default city; initDate or getLocationSuccess replaces
        // the label once the real city is known.
        topBar.setRightButtoColorAndDrawLeftPic(getResources().getColor(R.color.app_bg_green), R.drawable.gh_dingweilv, currentCity, this);
        city = getIntent().getStringExtra("city");
        province = getIntent().getStringExtra("province");
        isLocationSuccess = getIntent().getBooleanExtra("isLocationSuccess", false);
        locationCity = getIntent().getStringExtra("locationCity");
        initView();
    }

    private void initView() {
        appointmentRegistering = new AppointmentRegisteringPresenterImpl(this, this, this);
        pageAction = new PageAction();
        // One page of up to 100 hospitals is requested, with the page number and size sent as
        // strings.
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(100);
        hospital_list = (ListView) findView(R.id.hospital_list);
        initLoadView(hospital_list);
        initDate();
        hospital_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list_hospital is set together with the adapter in getHospatilSuccess, so
                // position indexes the same list that the rows show.
                EventBus.getDefault().post(new ChoseHospitalEvent(list_hospital.get(position)));
                finish();
            }
        });
    }

    private void initDate() {
        // The location is looked up only when both extras are empty. When offline, the default
        // city and province are queried anyway and the network-error view is shown.
        if (StringUtils.isEmpty(city) && StringUtils.isEmpty(province)) {
            if (SystemUtil.checkNet(this)) {
                appointmentRegistering.getLocation(false);
            } else {
                appointmentRegistering.getHospital(currentCity, pageAction.getCurrentPage() + "", pageAction.getPageSize() + "", currenProvince);
                toast("请连接网络");
                showNetWorkError();
            }
        } else {
            // Extras override the defaults. If only province was given, the button label falls
            // back to it, while getHospital still receives the empty city.
            currentCity = city;
            currenProvince = province;
            topBar.setRightButtoColorAndDrawLeftPic(getResources().getColor(R.color.app_bg_green), R.drawable.gh_dingweilv,
                    StringUtils.isEmpty(currentCity) ? currenProvince : currentCity, this);
            appointmentRegistering.getHospital(currentCity, pageAction.getCurrentPage() + "", pageAction.getPageSize() + "", currenProvince);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {
        StatisticsEventDao.insert(StatisticsEventEnum.GUAHAO_DINGWEI_CLICK, ChoseHospitalActivity.this);
        Intent intent = new Intent(this, ChoseCityActivity.class);
        intent.putExtra("city", currentCity);
        intent.putExtra("province", currenProvince);
        intent.putExtra("isLocationSuccess", isLocationSuccess);
        intent.putExtra("locationCity", locationCity);
        intent.putExtra("isForChoseHositalActivity", true);
        // The fromDoctor, fromOperateId and fromDoctorName extras are passed on unchanged, so
        // ChoseCityActivity keeps the caller's context.
        intent.putExtra("fromDoctor", getIntent().getIntExtra("fromDoctor", 0));
        intent.putExtra("fromOperateId", getIntent().getStringExtra("fromOperateId"));
        intent.putExtra("fromDoctorName", getIntent().getStringExtra("fromDoctorName"));
        startActivity(intent);
    }

    @Override
    public void getSeachDoctorOrHospatiSuccess(List<SeachDoctorOrHospatilBean.DortorAndHospital> dortorAndHospitalList) {

    }

    @Override
    public void getHospatilSuccess(List<HospitalInfoBean.HospitalInfo> data) {
        // A null or empty reply shows the no-data view instead of replacing the adapter, so
        // list_hospital keeps its previous value.
        if (data != null && data.size() > 0) {
            restore();
            list_hospital = data;
            pageAction.setTotal(data.size());
            AdaChoseHospital choseHospital = new AdaChoseHospital(data);
            hospital_list.setAdapter(choseHospital);
        } else {
            showNoDate(R.drawable.wsj_4, "没有可显示的结果");
        }
    }

    @Override
    public void httpError(String s, int event) {
        toast(s);
    }

    @Override
    public void getLocationSuccess(LocationInfoBean locationInfoBean) {
        if (!StringUtils.isEmpty(locationInfoBean.getCity())) {
            // The last character of city and province is dropped, so 武汉市 becomes 武汉 and 湖北省
            // becomes 湖北. The hospital query below then sends an empty province, unlike the
            // queries in initDate.
            currentCity = locationInfoBean.getCity().substring(0, locationInfoBean.getCity().length() - 1);
            currenProvince = StringUtils.getText(locationInfoBean.getProvince().substring(0, (locationInfoBean.getProvince().length() - 1)));
            isLocationSuccess = true;
            locationCity = locationInfoBean.getCity().substring(0, locationInfoBean.getCity().length() - 1);
        } else {
            // When no city comes back, the previous currentCity is still queried and shown, but
            // the state forwarded to ChoseCityActivity marks the location as failed.
            isLocationSuccess = false;
            locationCity = "";
        }
        appointmentRegistering.getHospital(currentCity, pageAction.getCurrentPage() + "", pageAction.getPageSize() + "", "");
        topBar.setRightButtoColorAndDrawLeftPic(getResources().getColor(R.color.app_bg_green), R.drawable.gh_dingweilv, currentCity, this);
    }

    @Override
    public void getLocationError(LocationInfoBean locationInfoBean) {
        //需要获得权限
        AppDialog appDialog = new AppDialog(this, this, "提示",
                "打开“定位服务”来允许“健康998”确定您的位置", "设置", "取消", 1);
        // The dialog cannot be cancelled, so the user must pick a button. clickButton1 opens
        // location settings with request code 10, and clickButton2 retries the location lookup at
        // once.
        appDialog.setCancelable(false);
        appDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The result code is not checked, so returning from the settings screen by any means
            // retries the lookup.
            case 10:
                appointmentRegistering.getLocation(true);
                break;
        }
    }
    @Override
    public void clickButton1(int event) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 10);
    }

    @Override
    public void clickButton2(int event) {
        appointmentRegistering.getLocation(true);
    }
}
