/*
 * Loads a three-level tree of provinces, cities and exam centers from the API for the tcId in the
 * launching intent, and shows it as two lists side by side. fetchProvinces makes the request on an
 * io thread. On the main thread, getDate parses the result into a map keyed by province, then
 * city, then a CityBean list. handleProvinceList flattens that map into provinceList and
 * listAgncyCity, whose indexes match, and getCityList fills cityList and lisCityDetail for the
 * province at positionProvince. The screen is registered on EventBus from onCreate to onDestroy
 * and finishes when an agency is chosen.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.physicalexamina.AgencyCityBean;
import com.garneno.hol.android.jkda.data.bean.physicalexamina.CityBean;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyEvent;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter.PEAgencyCityAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择机构所在市页面
 */
public class PEChoseAgencyCityAcitvity extends JZTActivityWithLogin implements TopBar.onLeftButtonClickListener {
    @BindView(R.id.common_search_topbar)
    TopBar topBar;
    @BindView(R.id.lv_province)
    ListView lv_province;
    @BindView(R.id.lv_city)
    ListView lv_city;
    @BindView(R.id.lv_city_animator)
    ViewAnimator city_view_animator;
    @BindView(R.id.pe_city_view_animator)
    ViewAnimator province_view_animator;

    /**
     * Adapter for the province column, replaced on each successful fetch; the province click
     * listener passes the tapped position to its setPosition.
     */
    private PEAgencyCityAdapter peAgencyCityAdapter;
    private PEAgencyCityAdapter cityAdapter;
    /**
     * Index of the selected province into both provinceList and listAgncyCity; handleProvinceList
     * resets it to 0.
     */
    private int positionProvince;

    private List<String> provinceList;
    private List<String> cityList;
    private List<HashMap<String, List<CityBean>>> listAgncyCity;//某个省下的所有城市及对应的city实体
    /**
     * Parallel to cityList: element i holds the exam centers of city i of the selected province
     * and is what gets sent to the agency screen.
     */
    private List<ArrayList<CityBean>> lisCityDetail;

    private String tcId;
    private List<List<CityBean>> cityDetailList;
    /**
     * Result of getDate, mapping province name to city name to center list; getDate also assigns
     * this field itself while parsing.
     */
    private HashMap<String, HashMap<String, List<CityBean>>> infos;
    private String currentProvince = "";
    private String currentCity = "";


    @Override
    protected int getContentViewResId() {
        return R.layout.pe_act_chose_city;
    }

    @Override
    protected void init() {
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("选择城市", R.drawable.back, this);
        Intent intent = getIntent();
        tcId = intent.getStringExtra("tcId");
        fetchProvinces();
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                peAgencyCityAdapter.setPosition(position);
                peAgencyCityAdapter.notifyDataSetChanged();
                positionProvince = position;
                // getCityList clears and refills the same cityList object that cityAdapter was
                // built with, so notifying the adapter shows the new cities without creating a new
                // adapter.
                cityList = getCityList();
                cityAdapter.notifyDataSetChanged();
            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PEChoseAgencyCityAcitvity.this, PEChoseAgencyAcitvity.class);
                List<CityBean> list = lisCityDetail.get(position);
                Bundle bundle = new Bundle();
                // The tapped position indexes lisCityDetail because both it and cityList were
                // filled in the same entry loop in getCityList.
                intent.putParcelableArrayListExtra("lisCityDetail", lisCityDetail.get(position));
                PEChoseAgencyCityAcitvity.this.startActivity(intent);
            }
        });
        lv_city.setBackgroundResource(R.color.white);
        lv_province.setBackgroundResource(R.color.app_bg_grey);
    }

    @OnClick(R.id.pe_city_error)
    void clickRefresh() {
        fetchProvinces();
    }

    /**
     * 获取省、市数据源
     */
    private void fetchProvinces() {
        // Child 0 is shown for the duration of the request. The callbacks switch to child 1 for an
        // error response, empty data, a parse failure or a thrown error, and to child 2 once the
        // lists are filled.
        province_view_animator.setDisplayedChild(0);
        ApiService.physicalStamina.getAgencyCity(tcId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AgencyCityBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<AgencyCityBean>() {
                    @Override
                    public void accept(@NonNull AgencyCityBean response) throws Exception {
                        if (response != null && response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
                            //城市信息封装为城市：【城市下的机构信息】格式
                            infos = getDate(response.getData());
                            // getDate returns null when the JSON does not have the expected
                            // nesting, which is handled like an empty response.
                            if (infos == null) {
                                province_view_animator.setDisplayedChild(1);
                                return;
                            }
                            handleProvinceList(infos);//转换为List列表数据源
                            province_view_animator.setDisplayedChild(2);
                            city_view_animator.setDisplayedChild(0);
                        } else {
                            province_view_animator.setDisplayedChild(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        province_view_animator.setDisplayedChild(1);
                    }
                });
    }

    /**
     * 数据处理
     *
     * @param info info对象
     */
    private void handleProvinceList(HashMap<String, HashMap<String, List<CityBean>>> info) {
        // Every list is recreated here, so a refresh starts from empty and the first province is
        // selected again.
        positionProvince = 0;
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        cityDetailList = new ArrayList<>();
        listAgncyCity = new ArrayList<>();

        if (info != null && info.size() > 0) {
            // Provinces and their city maps are added in the same pass, so index i of provinceList
            // and listAgncyCity refers to the same province; the order is HashMap iteration order,
            // not the server's.
            for (Map.Entry<String, HashMap<String, List<CityBean>>> entry : info.entrySet()) {
                provinceList.add(StringUtils.getText(entry.getKey()));
                listAgncyCity.add(entry.getValue());
            }
        }

        peAgencyCityAdapter = new PEAgencyCityAdapter(provinceList, 0, true);
        lv_province.setAdapter(peAgencyCityAdapter);

        cityList = getCityList();
        cityAdapter = new PEAgencyCityAdapter(cityList, 0, false);
        lv_city.setAdapter(cityAdapter);
    }

    private List<String> getCityList() {
        // Cleared in place rather than replaced because cityAdapter keeps a reference to this
        // exact list.
        cityList.clear();
        lisCityDetail = new ArrayList<>();
        // Reads only the map at index positionProvince: with three provinces and positionProvince
        // 1, only the second map is used before the break. An index past the end leaves both
        // cityList and lisCityDetail empty.
        for (int i = 0; i < listAgncyCity.size(); i++) {
            if (positionProvince == i) {
                for (Map.Entry<String, List<CityBean>> entry : listAgncyCity.get(i).entrySet()) {
                    cityList.add(StringUtils.getText(entry.getKey()));
                    List<CityBean> value = entry.getValue();
                    // The cast holds for data built by getDate, which stores every center list as
                    // an ArrayList, and putParcelableArrayListExtra needs that type.
                    lisCityDetail.add((ArrayList<CityBean>) value);
                }
                break;
            }
        }
        return cityList;
    }

    /**
     * 城市信息封装为城市：【城市下的机构信息】格式
     *
     * @param datas 接口返回的城市信息
     * @return HashMap<一级省、市 ， <二级城市 ， 三级机构信息>>
     */
    private HashMap<String, HashMap<String, List<CityBean>>> getDate(List<Object> datas) {
        // The raw response list is wrapped as a JSONArray so its nesting can be walked: an array
        // of objects, each mapping province name to an object that maps city name to an array of
        // center objects.
        JSONArray json = new JSONArray(datas);
        infos = new HashMap<>();
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.getJSONObject(i);
                Iterator<String> iterator = jsonObject.keys();
                Gson gson = new Gson();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject getval = jsonObject.getJSONObject(key);
                    Iterator<String> getKey = getval.keys();
                    HashMap<String, List<CityBean>> mapList = new HashMap<>();
                    while (getKey.hasNext()) {
                        String KEY = getKey.next();
                        JSONArray val = getval.getJSONArray(KEY);
                        List<CityBean> listCity = new ArrayList<>();
                        for (int j = 0; j < val.length(); j++) {
                            Object o = val.get(j);
                            // Each center element is turned back into JSON text and parsed by Gson
                            // into a CityBean.
                            CityBean cityBean = gson.fromJson(o.toString(), CityBean.class);
                            listCity.add(cityBean);
                        }
                        mapList.put(KEY, listCity);
                    }
                    // A province key that appears again in a later array element replaces the city
                    // map stored for it earlier.
                    infos.put(key, mapList);
                }
            }
            return infos;
        } catch (JSONException e) {
            // A single element with the wrong shape throws JSONException, which discards the whole
            // result; the method then returns null and the caller shows the error child.
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so only a live instance
        // receives PEChoseAgencyEvent.
        EventBus.getDefault().register(this);
    }

    //关闭当前页面
    @Subscribe
    public void onPEChoseAgencyEvent(PEChoseAgencyEvent event) {
        // The agency screen posts this event after a pick, so finishing here closes this screen
        // together with it.
        finish();
    }
}
