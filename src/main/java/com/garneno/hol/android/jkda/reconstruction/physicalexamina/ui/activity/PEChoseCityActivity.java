/*
 * Lets the user pick a province and city for physical-exam listings and returns them to the caller
 * as result extras. init reads the current and located names from the launching intent, shows
 * either the located-city row or a retry row, and loads the top-level list through
 * getAddressByParentId with a null parent. handleProvinceList highlights the province equal to
 * currentProvince, then either builds a one-entry city list, for names RegexUtils.isFourCities
 * accepts, or requests that province's cities, which HandleCityListSuccess shows. Tapping a city,
 * a province of that kind, or the located row sets currentCity and currentProvince, and chooseCity
 * returns them with RESULT_OK.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.core.client.service.pe.PEType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.pe.PECity;
import com.garneno.hol.android.jkda.data.bean.pe.PECityResult;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter.PEAdaCity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter.PEAdaProvince;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.LocationInfoBean;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.LocationBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.LocationInfoPersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.LocationInfoPresenterImpl;
import com.garneno.hol.android.jkda.utils.RegexUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//城市选择界面
public class PEChoseCityActivity extends JZTActivityWithLogin implements TopBar.onLeftButtonClickListener
        , LocationBackListener, View.OnClickListener {

    @BindView(R.id.common_search_topbar)
    TopBar topBar;

    @BindView(R.id.ll_location_error)
    LinearLayout ll_location_error;//定位失败的布局

    @BindView(R.id.ll_location_success)
    LinearLayout ll_location_success;//定位成功的布局

    @BindView(R.id.lv_province)
    ListView lv_province;
    @BindView(R.id.lv_city)
    ListView lv_city;
    @BindView(R.id.tv_location_name)
    TextView tv_location_name;
    @BindView(R.id.lv_city_animator)
    ViewAnimator city_view_animator;//城市选择的动画控件

    /**
     * Child 0 is shown while provinces load, 1 on failure and 2 once the list is filled.
     */
    @BindView(R.id.pe_city_view_animator)//省份选择的动画控件
    ViewAnimator province_view_animator;

    /**
     * Last province list loaded; the field select indexes into it for city taps and the no-network
     * retry.
     */
    List<PECity> list_province;
    /**
     * Backing list for lv_city, read by its click listener.
     */
    List<PECity> list_city;
    private String locationCity;//定位城市
    private String locationProvince;//定位省份
    private boolean isLocationSuccess;//是否定位成功
    private LocationInfoPersenter locationInfoPersenter;
    private PEAdaProvince adaProvince;
    /**
     * Null for the top-level request, otherwise the area id of the province whose cities were last
     * requested.
     */
    private String parentId = null;//pid 
    /**
     * Both defaults are replaced in init by intent extras, which getStringExtra returns as null
     * when the caller did not put them.
     */
    private  String currentCity="武汉市";//当前城市
    private  String currentProvince="湖北省";//当前省份
    /**
     * Index of the highlighted province; it changes only on a tap at a different position or in
     * handleProvinceList.
     */
    int select=0;

    /**
     * Handle of the pending city request, kept so a newer request can cancel it.
     */
    private Disposable cityDisposable;

    @Override
    protected int getContentViewResId() {
        return R.layout.pe_act_chose_city;
    }

    @Override
    protected void init() {

        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("选择城市", R.drawable.back, this);

        ll_location_error.setOnClickListener(this);

        ll_location_success.setOnClickListener(this);
        // The extras use the same keys chooseCity writes, so a caller can pass a previous result
        // straight back in.
        isLocationSuccess = getIntent().getBooleanExtra("isLocationSuccess", false);//获取上个界面传递来定位失败与否
        currentCity = getIntent().getStringExtra("currentCity");//当前城市
        currentProvince = getIntent().getStringExtra("currentProvince");//当前省份
        locationCity = getIntent().getStringExtra("locationCity");//定位城市
        locationProvince = getIntent().getStringExtra("locationProvince");//定位省份

        // The presenter reports back through getLocationSuccess or getLocationError on this
        // activity.
        locationInfoPersenter = new LocationInfoPresenterImpl(this, this);
        if (isLocationSuccess) {
            ll_location_success.setVisibility(View.VISIBLE);
            ll_location_error.setVisibility(View.GONE);
            tv_location_name.setText(RegexUtils.getShowName(locationCity));
        } else {
            ll_location_success.setVisibility(View.GONE);
            ll_location_error.setVisibility(View.VISIBLE);
            // On a failed earlier location the retry row is shown and a new location request
            // starts at once.
            locationInfoPersenter.getLocationInfo(true);
        }

        //获取省份
        fetchProvinces();

        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PECity city = list_province.get(position);
                String name=city.getName();

                // Names accepted here count as both province and city, so the result returns at
                // once with no city request.
                if (RegexUtils.isFourCities (name)) {
                    currentCity = name;
                    currentProvince = name;
                    chooseCity();

                } else {
                    // Tapping the already highlighted province does nothing, so its city list is
                    // not loaded again.
                    if (select != position) {
                        select = position;
                        adaProvince.setSelect(select);
                        adaProvince.notifyDataSetChanged();
                        // City animator child 2 is shown while the request runs; success switches
                        // to 0, failure to 1, an empty list to 3.
                        city_view_animator.setDisplayedChild(2);
                        fetchCities(city.getAreaId());

                    }
                }
            }
        });

        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentCity = list_city.get(position).getName();
                // The province comes from select because the visible city list always belongs to
                // the highlighted province.
                currentProvince = list_province.get(select).getName();
                chooseCity();
            }
        });

    }

    /**
     * 点击加载
     */
    @OnClick(R.id.pe_city_error)
    void clickRefresh() {
        // Retry after the province list failed, shown as province animator child 1.
        fetchProvinces();
    }

    /**
     * 无网络，刷新重连
     */
    @OnClick(R.id.iv_no_net)
    void refresh() {
        city_view_animator.setDisplayedChild(2);
        // Retries the cities of the highlighted province, since only that request can have failed.
        fetchCities(list_province.get(select).getAreaId());
    }

    //获取省份
    private void fetchProvinces() {

        province_view_animator.setDisplayedChild(0);
        // A null parent id asks for the top-level list, the provinces.
        parentId = null;

        // The request runs on the io scheduler and delivers on the main thread, and it is dropped
        // on DESTROY so no callback touches views after the activity is gone.
        ApiService.pe.getAddressByParentId(parentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PECityResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PECityResult>() {
                               @Override
                               public void accept(@NonNull PECityResult result) throws Exception {
                                   // A response counts only if PEType.handlePEResult accepts it;
                                   // otherwise the province error child is shown.
                                   if (PEType.handlePEResult(result)) {
                                       List<PECity> list = result.getData();
                                       handleProvinceList(list);
                                   } else {
                                       province_view_animator.setDisplayedChild(1);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        province_view_animator.setDisplayedChild(1);
                    }
                });

    }

    //获取城市信息
    private void fetchCities(String parentId) {
        this.parentId = parentId;
        if (cityDisposable != null) {
            // Disposing the older request stops a slow reply for a previous province from
            // replacing the list of the newly tapped one.
            cityDisposable.dispose();
        }

        cityDisposable = ApiService.pe.getAddressByParentId(parentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PECityResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PECityResult>() {
                               @Override
                               public void accept(@NonNull PECityResult result) throws Exception {
                                   if (PEType.handlePEResult(result)) {
                                       List<PECity> list = result.getData();
                                       HandleCityListSuccess(list);
                                   } else {
                                       // A rejected result and a thrown error both go to the same
                                       // error child, with no message.
                                       handleError(null);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError(null);
                    }
                });


    }

    /**
     * 顶部返回键的回调
     */
    @Override
    public void onLeftButtonClick() {
        finish();
    }

    /**
     * 重新定位
     */
    public void getLocation() {
        // The true argument is passed as in init's automatic request.
        locationInfoPersenter.getLocationInfo(true);
    }

    //处理省份信息
    public void handleProvinceList(List<PECity> list) {

        // A null or empty reply shows the province error child.
        if (list != null && list.size() > 0) {

            int poisiton=0;//默认选中第一个

            //判断当前省份
            for (int i = 0; i < list.size(); i++) {
                if(currentProvince.equals( list.get(i).getName() ) ) {
                    poisiton =i;//匹配到当前省份
                    select=i;
                }
            }

            // The adapter gets select at construction, then poisiton through setSelect, which
            // decides the final highlight.
            adaProvince = new PEAdaProvince(list,select);

            adaProvince.setSelect(poisiton);

            // Keeps select inside the new list, which may be shorter than the one select was taken
            // from.
            if (select >= list.size()) select = list.size() - 1;//防止数组越界
            list_province = list;
            lv_province.setAdapter(adaProvince);
            // Scrolls the list so the highlighted province is visible.
            lv_province.setSelection(select);

            province_view_animator.setDisplayedChild(2);

            // For such a name the city list is one local entry carrying only the name, so no
            // request is made.
            if(RegexUtils.isFourCities ( currentProvince  )){//若为直辖市，则省份直接为市
                currentCity =currentProvince;
                List<PECity> cityList = new ArrayList<>();
                PECity city = new PECity();
                city.setName(currentCity);
                cityList.add(city);
                HandleCityListSuccess(cityList);
            }else {
                // Cities of the matched province, or of the first one if none matched.
                fetchCities(list.get(poisiton).getAreaId() );
                city_view_animator.setDisplayedChild(2);
            }

        } else {
            province_view_animator.setDisplayedChild(1);
        }
    }

    //处理城市信息
    public void HandleCityListSuccess(List<PECity> list) {
        // Null or empty shows child 3 and leaves list_city unchanged.
        if (list == null || list.isEmpty()) {
            city_view_animator.setDisplayedChild(3);
            return;
        }

        // This local select shadows the field and only sets the scroll position; the first entry
        // named currentCity is marked selected and the search stops there.
        int select = 0;
        for (int i = 0; i < list.size(); i++) {
            PECity ca = list.get(i);
            if (ca.getName() != null && ca.getName().equals(currentCity)) {
                select = i;
                ca.setSel(true);
                break;
            }
        }

        PEAdaCity adaCity = new PEAdaCity(list);
        lv_city.setAdapter(adaCity);

        lv_city.setSelection(select);
        list_city = list;
        // Child 0 shows the filled city list.
        city_view_animator.setDisplayedChild(0);
    }

    //处理异常情况和异常页面的显示
    public void handleError(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            ToastUtil.show(this, msg);
        }
        // The toast appears only when a non-empty message is given; the error child shows either
        // way.
        city_view_animator.setDisplayedChild(1);
    }

    //处理定位回调，成功
    @Override
    public void getLocationSuccess(LocationInfoBean locationInfoBean) {
        // A located fix with an empty city name is handled as a failed location.
        if (!StringUtils.isEmpty(locationInfoBean.getCity())) {
            ll_location_success.setVisibility(View.VISIBLE);
            ll_location_error.setVisibility(View.GONE);
            locationCity = locationInfoBean.getCity();
            locationProvince = locationInfoBean.getProvince();
            tv_location_name.setText(RegexUtils.getShowName(locationCity));
            isLocationSuccess = true;
        } else {//定位成功但是城市名称为空，则也为定位失败
            ll_location_success.setVisibility(View.GONE);
            ll_location_error.setVisibility(View.VISIBLE);
            isLocationSuccess = false;
        }
    }

    //定位失败
    @Override
    public void getLocationError(LocationInfoBean locationInfoBean) {
        ll_location_success.setVisibility(View.GONE);
        ll_location_error.setVisibility(View.VISIBLE);
        isLocationSuccess = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //    定位失败点击重新定位
            case R.id.ll_location_error:
                getLocation();
                break;
            //   定位成功，选择定位城市
            case R.id.ll_location_success:
                    // The located names become the result without checking them against the loaded
                    // lists.
                    currentCity =locationCity;
                    currentProvince = locationProvince;

                chooseCity();
                break;
        }
    }

    /**
     * 选择省市了
     */
    public void chooseCity(){
        // Keys match the extras init reads, so the caller reads them back under the same names.
        Intent intent=new Intent();
        intent.putExtra("currentCity",currentCity);
        intent.putExtra("currentProvince",currentProvince);
        setResult(RESULT_OK,intent);
        finish();
    }


}
