/*
 * Lists hospitals for appointment booking filtered by city and province, and lets the user search
 * doctors or hospitals. initViewsAndEvents picks the region from one of three sources: values
 * saved in shared preferences when isAppointmentDetatil is "1", the city and province extras, or a
 * location lookup whose callback getLocationSuccess fills the region and then loads hospitals. The
 * presenter reports back through the listener methods, such as getHospatilSuccess,
 * getSeachDoctorOrHospatiSuccess, httpError and the location callbacks. currentCity and
 * currenProvince are shared by the list request, the top-bar label, the city picker intent and the
 * values onPause writes, which the next detail-mode open reads back.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;
import com.garneno.hol.android.jkda.common.bean.SeachDoctorOrHospatilBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.LocationInfoBean;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AppointmentRegisteringListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.LocationBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.SeachDoctorOrHospitalPopu;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.AppointmentRegisteringPresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.AppointmentRegisteringPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.popu.SeachDoctorOrHospitalPopupWindow;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaChoseHospital;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 预约挂号选择医院的界面
 */
public class AppointmentRegisteringActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener,View.OnClickListener ,TopBar.onRightButtonClickListener,AppointmentRegisteringListBackListener,SeachDoctorOrHospitalPopu, LocationBackListener, AppDialogButtonListener {
    private TopBar topBar;
    private PageAction pageAction;
    private ListView hospital_list;
    private LinearLayout ll_view;
    private LinearLayout ll_seach;
    private EditTextWithDelete et_search;
    private ImageView iv_search;
    private TextView tv_cancel;
    private TextView tv_hint;
    private ImageView iv_search1;
    /**
     * Created partway through initViewsAndEvents but before any request; the editor listener only
     * calls it when a search key arrives later, by which time it is set.
     */
    private AppointmentRegisteringPresenter appointmentRegistering;
    /**
     * Null until the first search result, then replaced by a new popup on each result, so
     * tv_cancel and back() check it before dismissing.
     */
    private SeachDoctorOrHospitalPopupWindow seachDoctorOrHospitalPopupWindow;
    private String title;
    private boolean addMore;
    /**
     * Holds the last non-empty hospital list; the item click listener indexes it by position, so
     * it must match the data given to the adapter.
     */
    List<HospitalInfoBean.HospitalInfo> list_hospital;
    /**
     * An empty city or province means that part is not used as a filter; the top-bar label falls
     * back to the province, or to 全国 in the location paths.
     */
    private String currentCity="";
    private String currenProvince="";
    /**
     * Set only by a successful location or restored from preferences; onPause saves them with
     * default strings when empty.
     */
    private String hdf_location_city="";
    private String hdf_location_province="";
    /**
     * Location outcome, forwarded unchanged to the city picker.
     */
    private String locationCity = "";
    private boolean isLocationSuccess = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_apponitement_registering;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("预约挂号",R.drawable.back,AppointmentRegisteringActivity.this);
        et_search=(EditTextWithDelete)findView(R.id.et_search);
        iv_search=(ImageView)findView(R.id.iv_search);
        iv_search1=(ImageView)findView(R.id.iv_search1);
        tv_hint=(TextView)findView(R.id.tv_hint);
        et_search.setOnClickListener(this);
        ll_view=(LinearLayout)findView(R.id.ll_view);
        ll_seach=(LinearLayout)findView(R.id.ll_seach);
        // Must run before any getHospital call because it creates pageAction, which every call
        // reads for page and size.
        initPullToRefreshListview();
        tv_cancel=(TextView)findView(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        // currentCity is still empty at this point, so the label starts as 全国 until a branch below
        // sets a region.
        topBar.setRightButtoColorAndDrawLeftPic(getResources().getColor(R.color.app_bg_green),R.drawable.guahao_xzyy,StringUtils.isEmpty(currentCity)?"全国":currentCity,this);
        et_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {//搜索按钮
                // Fires for the keyboard search action or an Enter key; returning true consumes
                // the event even when the text is blank.
                if (actionId == EditorInfo.IME_ACTION_SEARCH|| (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if(!StringUtils.isNull(et_search.getText().toString())){
                        if(SystemUtil.checkNet(AppointmentRegisteringActivity.this)){
                            StatisticsEventDao.insert(StatisticsEventEnum.GUAHAO_SOUSUO_SEARCH,AppointmentRegisteringActivity.this);
                            // The search is scoped to currentCity; results arrive in
                            // getSeachDoctorOrHospatiSuccess, errors in httpError.
                            appointmentRegistering.getDoctorOrHospital(et_search.getText().toString(),currentCity);
                        }else{
                            showNetWorkError();
                        }

                    }
                    return true;
                }
                return false;
            }
        });
        // Must exist before the branches below, each of which calls it.
        appointmentRegistering=new AppointmentRegisteringPresenterImpl(this, this, this);

        String city=getIntent().getStringExtra("city");
        String province=getIntent().getStringExtra("province");
        //是否定位成功，定位的城市
        isLocationSuccess = getIntent().getBooleanExtra("isLocationSuccess",false);
        locationCity = getIntent().getStringExtra("locationCity");
        String isAppointmentDetatil=getIntent().getStringExtra("isAppointmentDetatil");
        // Detail mode: restore the region that onPause saved on an earlier visit instead of
        // reading extras.
        if(!StringUtils.isEmpty(isAppointmentDetatil)&&isAppointmentDetatil.equals("1")){
            // The saved city and province are copied only when the saved province is non-empty;
            // otherwise the request goes out with an empty region.
            if(!StringUtils.isEmpty(GlobalUtil.sharedPreferencesRead(AppointmentRegisteringActivity.this,"appointment_proince"))&&!StringUtils.isEmpty(GlobalUtil.sharedPreferencesRead(AppointmentRegisteringActivity.this,"appointment_proince"))){
                currentCity=GlobalUtil.sharedPreferencesRead(AppointmentRegisteringActivity.this,"appointment_city");
                currenProvince=GlobalUtil.sharedPreferencesRead(AppointmentRegisteringActivity.this,"appointment_proince");
            }
            hdf_location_city=GlobalUtil.sharedPreferencesRead(AppointmentRegisteringActivity.this,"hdf_appointment_city");
            hdf_location_province=GlobalUtil.sharedPreferencesRead(AppointmentRegisteringActivity.this,"hdf_appointment_proince");
            // Requests page 1 with 100 items, both passed as strings, e.g. "1" and "100".
            appointmentRegistering.getHospital(currentCity,""+pageAction.getCurrentPage(),""+pageAction.getPageSize(),currenProvince);

            topBar.setRightButtoColorAndDrawLeftPic(getResources().getColor(R.color.app_bg_green),R.drawable.guahao_xzyy,StringUtils.isEmpty(currentCity)?currenProvince:currentCity,this);
        }else{
            // With neither extra present, the location lookup runs when online, and
            // getLocationSuccess then issues the hospital request.
            if(StringUtils.isEmpty(city)&&StringUtils.isEmpty(province)){
                if (SystemUtil.checkNet(AppointmentRegisteringActivity.this)) {
                    appointmentRegistering.getLocation(false);//进行定位
                }else {

                    // Offline: still request with the empty region, then show the network error.
                    appointmentRegistering.getHospital(currentCity,""+pageAction.getCurrentPage(),""+pageAction.getPageSize(),currenProvince);
                    toast("请连接网络");
                    showNetWorkError();
                }

            }else {
                currentCity = city;
                // Assumes the province extra is present whenever this branch runs; a value
                // containing 热门 is cleared so only the city filters the request.
                if (province.contains("热门")) {
                    province = "";
                }
                currenProvince = province;
                topBar.setRightButtoColorAndDrawLeftPic(getResources().getColor(R.color.app_bg_green), R.drawable.guahao_xzyy, StringUtils.isEmpty(currentCity) ? currenProvince : currentCity, this);
                appointmentRegistering.getHospital(currentCity, "" + pageAction.getCurrentPage(), "" + pageAction.getPageSize(),currenProvince);
            }
            // Stores the sharing doctor's id and name for later screens; otherwise both are set to
            // empty so values from an earlier share do not carry over.
            if(getIntent().getIntExtra("fromDoctor",0)==1){//是否为医生端分享的
                Global.sharedPreferencesSaveOrUpdate(AppointmentRegisteringActivity.this,"fromDoctorOperateId", getIntent().getStringExtra("fromOperateId"));
                Global.sharedPreferencesSaveOrUpdate(AppointmentRegisteringActivity.this,"fromDoctorDoctorName",getIntent().getStringExtra("fromDoctorName"));
            }else{
                Global.sharedPreferencesSaveOrUpdate(AppointmentRegisteringActivity.this,"fromDoctorOperateId","");
                Global.sharedPreferencesSaveOrUpdate(AppointmentRegisteringActivity.this,"fromDoctorDoctorName","");
            }
        }



    }
    /**
     * Fixes paging at page 1 with 100 items per request; no later code here changes the page.
     */
    private void initPullToRefreshListview() {
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(100);
        hospital_list= (ListView) findView(R.id.hospital_list);
        initLoadView(hospital_list);
        hospital_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AppointmentRegisteringActivity.this, ChoseDepartmentsActivity.class);
                intent.putExtra("hospital", list_hospital.get(i).getName());
                intent.putExtra("hospitalId", list_hospital.get(i).getHospitalId());
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If search text remains when the screen returns, the search-mode layout is restored the
        // same way as the et_search click branch.
        if(et_search.getText().toString()!=null&&et_search.getText().toString().length()>0){
            et_search.requestFocus();
            et_search.setCursorVisible(true);
            tv_cancel.setVisibility(View.VISIBLE);
            iv_search1.setVisibility(View.VISIBLE);
            iv_search.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLeftButtonClick() {
        back();
    }

    @Override
    public void onClick(View view) {
        // et_search enters search mode and logs a statistics event; tv_cancel closes any popup,
        // clears the text and restores the idle layout.
        switch (view.getId()) {
            case R.id.et_search:
                et_search.requestFocus();
                et_search.setCursorVisible(true);
                tv_cancel.setVisibility(View.VISIBLE);
                iv_search1.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                tv_hint.setVisibility(View.GONE);
                StatisticsEventDao.insert(StatisticsEventEnum.GUAHAO_SOUSUO_CLICK, AppointmentRegisteringActivity.this);
                break;
            case R.id.tv_cancel:
                if(seachDoctorOrHospitalPopupWindow!=null&&seachDoctorOrHospitalPopupWindow.isShowing()){
                    seachDoctorOrHospitalPopupWindow.dismiss();
                }
                et_search.setCursorVisible(false);
                // Clearing the text also stops onResume from re-entering search mode.
                et_search.setText("");
                tv_cancel.setVisibility(View.GONE);
                iv_search1.setVisibility(View.GONE);
                iv_search.setVisibility(View.VISIBLE);
                tv_hint.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Passes the current region, the location outcome and the doctor-share extras from this
     * screen's intent on to the city picker.
     */
    @Override
    public void onRightButtonClick() {
        //选择城市按钮
        StatisticsEventDao.insert(StatisticsEventEnum.GUAHAO_DINGWEI_CLICK,AppointmentRegisteringActivity.this);
        Intent intent=new Intent(AppointmentRegisteringActivity.this,ChoseCityActivity.class);
        intent.putExtra("city",currentCity);
        intent.putExtra("province",currenProvince);
        //处理关于定位
        intent.putExtra("isLocationSuccess",isLocationSuccess);
        intent.putExtra("locationCity",locationCity);
        intent.putExtra("fromDoctor",getIntent().getIntExtra("fromDoctor",0));
        intent.putExtra("fromOperateId",getIntent().getStringExtra("fromOperateId"));
        intent.putExtra("fromDoctorName",getIntent().getStringExtra("fromDoctorName"));
        startActivity(intent);
    }
    /**
     * Each result builds a new popup anchored at ll_seach with the query text; the activity is
     * passed as its listener, so taps come back through getHospitalMore, getDoctorMore,
     * getHositalDetal and getDoctorDetail.
     */
    @Override
    public void getSeachDoctorOrHospatiSuccess(List<SeachDoctorOrHospatilBean.DortorAndHospital> data) {
        //获取到搜索弹出框
        seachDoctorOrHospitalPopupWindow=new SeachDoctorOrHospitalPopupWindow(AppointmentRegisteringActivity.this,ll_seach,data,et_search.getText().toString(),this);

    }

    /**
     * A null or empty result shows the no-data view and leaves list_hospital and the adapter as
     * they were; otherwise the total is the list size, e.g. 37 hospitals give a total of 37
     * against the page size of 100.
     */
    @Override
    public void getHospatilSuccess(List<HospitalInfoBean.HospitalInfo> data) {
        if (data == null || data.size() <= 0) {
            showNoDate(R.drawable.wsj_4,"没有可显示的结果");
        } else {
            list_hospital = data;
            pageAction.setTotal(data.size());
            AdaChoseHospital choseHospital = new AdaChoseHospital(data);
            hospital_list.setAdapter(choseHospital);
        }

    }

    @Override
    public void httpError(String message, int event) {
            toast(message);
    }

    @Override
    public void getHospitalMore(String keyword) {
        Intent intent=new Intent(AppointmentRegisteringActivity.this,MoreHospitalActivity.class);
        intent.putExtra("keyword",keyword);
        startActivity(intent);

    }

    @Override
    public void getDoctorMore(String keyword) {
        Intent intent=new Intent(AppointmentRegisteringActivity.this,ChoseMoreDoctorActivity.class);
        intent.putExtra("depName",keyword);
        intent.putExtra("isSeachDoctor",true);
        startActivity(intent);

    }

    @Override
    public void getHositalDetal(SeachDoctorOrHospatilBean.HospitalInfo hospitalInfo) {
        Intent intent = new Intent(AppointmentRegisteringActivity.this, ChoseDepartmentsActivity.class);
        intent.putExtra("hospital", hospitalInfo.getName());
        intent.putExtra("hospitalId",hospitalInfo.getHospitalId());
        startActivity(intent);
    }

    @Override
    public void getDoctorDetail(SeachDoctorOrHospatilBean.DoctorInfo doctorInfo, int poisiton) {//点击医生
        StatisticsEventDao.insert(StatisticsEventEnum.GUAHAO_YISHENG_CLICK,AppointmentRegisteringActivity.this);
        Intent intent = new Intent(AppointmentRegisteringActivity.this, DoctorDetailActivity.class);
        intent.putExtra("doctors",(Serializable) doctorInfo.getDoctors().get(poisiton));
        startActivity(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();
        GlobalUtil.sharedPreferencesSaveOrUpdate(AppointmentRegisteringActivity.this,"appointment_city",currentCity);
        GlobalUtil.sharedPreferencesSaveOrUpdate(AppointmentRegisteringActivity.this,"appointment_proince",currenProvince);
        GlobalUtil.sharedPreferencesSaveOrUpdate(AppointmentRegisteringActivity.this,"hdf_appointment_proince",StringUtils.isEmpty(hdf_location_province)?"湖北":hdf_location_province);
        GlobalUtil.sharedPreferencesSaveOrUpdate(AppointmentRegisteringActivity.this,"hdf_appointment_city",StringUtils.isEmpty(hdf_location_city)?"武汉":hdf_location_city);

    }

    @Override
    public void getLocationSuccess(LocationInfoBean locationInfoBean) {
        if (!StringUtils.isEmpty(locationInfoBean.getCity())) {
            currentCity = locationInfoBean.getCity().substring(0, locationInfoBean.getCity().length() - 1);
            currenProvince = StringUtils.getText(locationInfoBean.getProvince().substring(0,locationInfoBean.getProvince().length()-1));
            isLocationSuccess = true;
            locationCity = locationInfoBean.getCity().substring(0,locationInfoBean.getCity().length()-1);
            hdf_location_city = locationInfoBean.getCity().substring(0,locationInfoBean.getCity().length()-1);
            hdf_location_province = StringUtils.getText(locationInfoBean.getProvince().substring(0,locationInfoBean.getProvince().length()-1));
        }else{
            isLocationSuccess = false;
            locationCity = "";
        }

        appointmentRegistering.getHospital(currentCity, "" + pageAction.getCurrentPage(), "" + pageAction.getPageSize(),currenProvince);
        topBar.setRightButtoColorAndDrawLeftPic(getResources().getColor(R.color.app_bg_green), R.drawable.guahao_xzyy, StringUtils.isEmpty(currentCity) ? "全国" : currentCity, this);
    }

    @Override
    public void getLocationError(LocationInfoBean locationInfoBean) {
        AppDialog appDialog = new AppDialog(AppointmentRegisteringActivity.this, this, "提示", "打开“定位服务”来允许“健康998”确定您的位置", "设置", "取消", 1);
        appDialog.setCancelable(false);
        appDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one clickButton1 uses; location is retried on return whatever the
        // result code.
        switch (requestCode) {
            case 10:
                appointmentRegistering.getLocation(true);//重定位
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to back() so an open search popup is closed before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back(){

        if(seachDoctorOrHospitalPopupWindow!=null&&seachDoctorOrHospitalPopupWindow.isShowing()){
            seachDoctorOrHospitalPopupWindow.dismiss();
        }
        if(getIntent().getIntExtra("fromDoctor",0)==1){
            finish();
        }else {
            finish();
        }

    }

    @Override
    public void clickButton1(int event) {
        //设置定位服务
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Code 10 matches the case handled in onActivityResult.
        startActivityForResult(intent, 10);
    }

    @Override
    public void clickButton2(int event) {
        // Same relocation call as after returning from settings.
        appointmentRegistering.getLocation(true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its location resources when the screen is destroyed.
        appointmentRegistering.destroyLocation();
    }

}
