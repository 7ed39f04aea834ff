/*
 * Lets the user pick a province and then a city, or take a located city, and hands the choice to
 * the next registering screen. The presenter built here does the requests and calls back into
 * getProvinceListSuccess, getCityistSuccess, getLocationSuccess, getLocationError or httpError.
 * Clicks and callbacks share the province and city lists, the highlighted index select, and
 * currentProvince and currentCity. Index 0 of the province list is a placeholder entry from
 * initHotProvince that shows a fixed city list without a request. Every selection path ends in
 * startIntent, which sends the values back with CLEAR_TOP and finishes this screen.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.ProvinceBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.list.template.PageTipView;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.LocationInfoBean;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.LocationBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.ProvinceAndCityBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.ProvincePresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.ProvincePresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaCity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaProvince;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ChoseCityActivity extends BaseSearchActivity  implements TopBar.onLeftButtonClickListener,
        ProvinceAndCityBackListener,LocationBackListener,View.OnClickListener
{
    private TopBar topBar;
    private ListView lv_province,lv_city;
    private PullToRefreshListView pullListView;
    /**
     * Child 0 shows the city list, child 1 is set by httpError, child 2 is set before a city
     * request, and child 3 is set when a province has no cities.
     */
    ViewAnimator lv_city_animator;
    PageTipView iv_no_net;
    private TextView tv_location_name;
    private LinearLayout ll_location_error,ll_location_success;
    private ProvincePresenter provincePresenter;
    private AdaProvince adaProvince;
    /**
     * initHotProvince puts its placeholder first, so a loaded list has more than one entry, which
     * the retry click checks.
     */
    List<ProvinceBean.ProvinceInfo> list_province = new ArrayList<>();
    /**
     * setCityList replaces this with the list it shows, so a row index from a click matches the
     * adapter, with the prepended entry at 0.
     */
    List<ProvinceBean.ProvinceInfo> list_city = new ArrayList<>();
    /**
     * Index into list_province of the highlighted row, read by the city click and by the retry
     * click.
     */
    int select = 0;
    private String locationCity;
    private boolean isLocationSuccess;
/**
 * Read from the starting intent and sent back unchanged by startIntent.
 */
private int fromDoctor;
/**
 * Seeded from the incoming extras, changed by clicks and location results, and sent by
 * startIntent.
 */
private String currentCity,currentProvince;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_chose_city;
    }

    @Override
    protected void initViewsAndEvents() {

        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("选泽城市",R.drawable.back,this);
        iv_no_net = (PageTipView)findView(R.id.iv_no_net);
        iv_no_net.setOnClickListener(this);
        lv_province=(ListView)findView(R.id.lv_province);
        lv_city=(ListView)findView(R.id.lv_city);
        tv_location_name=(TextView)findView(R.id.tv_location_name);
        ll_location_error=(LinearLayout)findView(R.id.ll_location_error);
        ll_location_error.setOnClickListener(this);
        ll_location_success=(LinearLayout)findView(R.id.ll_location_success);
        ll_location_success.setOnClickListener(this);
        lv_city_animator=(ViewAnimator)findView(R.id.lv_city_animator);
        lv_city_animator.setOnClickListener(this);
       provincePresenter=new ProvincePresenterImpl(this,this,this);
        fromDoctor = getIntent().getIntExtra("fromDoctor", 0);
        currentCity = getIntent().getStringExtra("city");
        currentProvince = getIntent().getStringExtra("province");


        isLocationSuccess = getIntent().getBooleanExtra("isLocationSuccess",false);
        locationCity =getIntent().getStringExtra("locationCity");
        // The caller's location state decides which location row is visible before any request is
        // made.
        if(isLocationSuccess){
            ll_location_success.setVisibility(View.VISIBLE);
            ll_location_error.setVisibility(View.GONE);
            tv_location_name.setText(locationCity);
            list_province.clear();
            list_city.clear();
        }else {
            ll_location_success.setVisibility(View.GONE);
            ll_location_error.setVisibility(View.VISIBLE);
        }
        // Adding the placeholder before the request means the province list still has one row if
        // the request returns nothing.
        initHotProvince();
        provincePresenter.getProvinceList();
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                select = i;
                adaProvince.setSelect(select);
                adaProvince.notifyDataSetChanged();
               // The placeholder row fills the hot cities locally; any other row requests its
               // cities by id, and the result arrives in getCityistSuccess.
               currentProvince =list_province.get(i).getName();
               if(currentProvince.contains("热门")){
                    currentProvince = "";
                   setCityList(list_city,true);
               }else {
                   provincePresenter.getCityList(list_province.get(i).getId() + "");
               }
            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                     // the first entry stands for "all"; other names drop their last character
                     if(i!=0) {
                         currentCity = list_city.get(i).getName().substring(0,list_city.get(i).getName().length() - 1);
                     }else {
                         currentCity = "";
                     }
                // A province is sent only when location succeeded and the highlighted row is not
                // the placeholder; otherwise it is cleared even if a province was clicked.
                if (isLocationSuccess && !list_province.get(select).getName().contains("热门")) {
                    currentProvince = list_province.get(select).getName();
                }else {
                    currentProvince ="";
                }
                    startIntent();

            }
        });
    }
    /**
     * Appends without clearing, so callers clear list_province first to keep a single placeholder.
     */
    private void initHotProvince(){
        ProvinceBean.ProvinceInfo mhotProvince = new ProvinceBean.ProvinceInfo();
        mhotProvince.setName("热门地区");
        list_province.add(mhotProvince);
    }
    /**
     * Clears list_city, then adds six fixed entries that carry only a name.
     */
    private void initHotCity(){
        list_city.clear();
        ProvinceBean.ProvinceInfo mhotCity1 = new ProvinceBean.ProvinceInfo();
        mhotCity1.setName("北京市");
        ProvinceBean.ProvinceInfo mhotCity2 = new ProvinceBean.ProvinceInfo();
        mhotCity2.setName("上海市");
        ProvinceBean.ProvinceInfo  mhotCity3= new ProvinceBean.ProvinceInfo();
        mhotCity3.setName("深圳市");
        ProvinceBean.ProvinceInfo  mhotCity4= new ProvinceBean.ProvinceInfo();
        mhotCity4.setName("杭州市");
        ProvinceBean.ProvinceInfo  mhotCity5= new ProvinceBean.ProvinceInfo();
        mhotCity5.setName("武汉市");
        ProvinceBean.ProvinceInfo  mhotCity6= new ProvinceBean.ProvinceInfo();
        mhotCity6.setName("南京市");
        list_city.add(mhotCity1);
        list_city.add(mhotCity2);
        list_city.add(mhotCity3);
        list_city.add(mhotCity4);
        list_city.add(mhotCity5);
        list_city.add(mhotCity6);
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
    public void getLocation(){

        // The result arrives in getLocationSuccess or getLocationError.
        provincePresenter.getLocation(true);
    }
    @Override
    public void getProvinceListSuccess(List<ProvinceBean.ProvinceInfo> list) {
        // Stays 0, the placeholder, when no name matches currentProvince.
        int poisiton = 0;
        if(list != null&&list.size() > 0){
            list_province.clear();
            initHotProvince();
            list_province.addAll(list);
            // Each name is matched against currentProvince on its first two characters, then
            // shortened to two characters, or three for the one named case, and entries with level
            // 2 are removed; i-- keeps the next entry from being skipped after a removal.
            for (int i = 0; i < list_province.size(); i++) {
                // match the current province by its first two characters, then shorten the names
                if(!StringUtils.isEmpty(currentProvince)&&currentProvince.length()>= 2&&(list_province.get(i).getName().substring(0,2).equals(currentProvince)||
                        list_province.get(i).getName().substring(0,2).equals("黑龙")&&currentProvince.substring(0,2).equals("黑龙"))) {
                    poisiton = i;

                }
                if(list_province.get(i).getName().contains("黑龙江")){
                    list_province.get(i).setName(list_province.get(i).getName().substring(0, 3));
                }else {
                    list_province.get(i).setName(list_province.get(i).getName().substring(0, 2));
                }
                if(list_province.get(i).getLevelId() ==2){
                    list_province.remove(i);
                    i--;
                }
            }
            select = poisiton;
            adaProvince = new AdaProvince(list_province,select);
            // Removals can shorten the list after the match, so select is clamped to the last
            // index.
            if(select >= list_province.size()){
                select = list_province.size()-1;
            }
            // currentProvince now holds the shortened name of the highlighted row.
            currentProvince = list_province.get(select).getName();
            lv_province.setAdapter(adaProvince);
            // The loading child is shown before choosing between the local hot list and a city
            // request.
            lv_city_animator.setDisplayedChild(2);
            if(currentProvince.contains("热门")){
                currentProvince = "";
                setCityList(list_city,true);
            }else {
                provincePresenter.getCityList(list_province.get(select).getId() + "");
            }

        }else {
            // On a null or empty result with no location, the current list, at least the
            // placeholder, is shown with row 0 highlighted, reusing the adapter if one exists.
            if(!isLocationSuccess) {
                if (adaProvince == null) {
                    adaProvince = new AdaProvince(list_province, 0);
                    lv_province.setAdapter(adaProvince);
                } else {
                    adaProvince.setList(list_province, 0);
                }
            }
        }
    }

    @Override
    public void getCityistSuccess(List<ProvinceBean.ProvinceInfo> list) {
        if (list != null&&!list.isEmpty()) {

            setCityList(list,false);

        } else {
            // A null or empty city list shows child 3 instead of an empty list.
            lv_city_animator.setDisplayedChild(3);
        }
    }
    /**
     * Inserts a head entry at index 0 of the passed list and adopts that list as list_city; with
     * isHot the caller passes list_city, which initHotCity refills first, giving seven rows: the
     * head plus six cities.
     */
    private void setCityList(List<ProvinceBean.ProvinceInfo> list,Boolean isHot){
        ProvinceBean.ProvinceInfo provinceInfo = new ProvinceBean.ProvinceInfo();
           if(isHot){
               initHotCity();
               provinceInfo.setName("全国");
           }else {
               provinceInfo.setName("所有医院");
           }
        list.add(0,provinceInfo);
        list_city = list;
        AdaCity adaCity = new AdaCity(list);
        lv_city.setAdapter(adaCity);
        lv_city_animator.setDisplayedChild(0);
    }

    @Override
    public void httpError(String message, int event) {
        // An empty message gets a fixed fallback text, and child 1 is shown; clicking the animator
        // then retries.
        toast(StringUtils.isEmpty(message)?"请求失败,请稍后重试!":message);
        lv_city_animator.setDisplayedChild(1);
    }

    @Override
    public void getLocationSuccess(LocationInfoBean locationInfoBean) {
        if(!StringUtils.isEmpty(locationInfoBean.getCity()) ){
            ll_location_success.setVisibility(View.VISIBLE);
            ll_location_error.setVisibility(View.GONE);
            // The last character is dropped as in the city click, so the located name has the same
            // form as a picked one.
            currentCity = locationInfoBean.getCity().substring(0,locationInfoBean.getCity().length()-1);
            locationCity = currentCity;
            tv_location_name.setText(locationCity);
            // The province list is reloaded so getProvinceListSuccess can highlight the located
            // province.
            currentProvince =locationInfoBean.getProvince();
            provincePresenter.getProvinceList();
            isLocationSuccess = true;

        }else {
            // A blank city counts as a failed location.
            ll_location_success.setVisibility(View.GONE);
            ll_location_error.setVisibility(View.VISIBLE);
            isLocationSuccess = false;
        }

    }

    @Override
    public void getLocationError(LocationInfoBean locationInfoBean) {
        ll_location_success.setVisibility(View.GONE);
        ll_location_error.setVisibility(View.VISIBLE);
        isLocationSuccess = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_location_error:
                getLocation();
                break;
            case R.id.ll_location_success:

                // The located city is sent with whatever currentProvince holds at that moment.
                currentCity = locationCity;
                    startIntent();
                break;
            case R.id.lv_city_animator:
                // A retry requests cities for the province at select once provinces are loaded,
                // and reloads the provinces otherwise.
                if(list_province != null&&list_province.size() > 1){
                    lv_city_animator.setDisplayedChild(2);
                    provincePresenter.getCityList(list_province.get(select).getId() + "");
                }else {
                    provincePresenter.getProvinceList();
                }
                break;
            case R.id.iv_no_net:
                // Tapping the no-network view reloads the province list.
                provincePresenter.getProvinceList();
                break;
        }
    }
    /**
     * Copies the current choice and the passed-through extras; CLEAR_TOP with finish leaves the
     * target screen on top instead of stacking this one, and the isForChoseHositalActivity extra
     * picks which screen that is.
     */
    public  void startIntent(){
        Intent intent = new Intent();

        intent.putExtra("city", currentCity);
        intent.putExtra("province", currentProvince);
        intent.putExtra("isLocationSuccess", isLocationSuccess);
        intent.putExtra("locationCity", locationCity);
        intent.putExtra("fromDoctor", fromDoctor);
        intent.putExtra("fromOperateId", getIntent().getStringExtra("fromOperateId"));
        intent.putExtra("fromDoctorName", getIntent().getStringExtra("fromDoctorName"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (getIntent().getBooleanExtra("isForChoseHositalActivity", false)) {
            intent.setClass(this, ChoseHospitalActivity.class);
        } else {
            intent.setClass(this, AppointmentRegisteringActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
