/*
 * Lets the user pick a place on a 2D map, showing nearby points of interest both in a list and as
 * numbered markers. The camera starts at a LatLng passed in the intent, or at a fixed default
 * point followed by the first location fix. Later camera moves, when they finish, search points
 * within 1000 m of the centre, while a keyword typed in the search box searches within the city.
 * Both searches reply through handleResult, which converts PoiItems to MarkInfo and hands them to
 * handleMarkInfos to fill the list fragment and redraw the markers. The flags isFirstCemara,
 * isFirstLocation and isMyLocationActived decide which camera moves start a nearby search.
 * Landscape hides the list and search bar and shows a detail panel for a tapped marker instead.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.bean.LocationItem;
import com.garneno.hol.android.jkda.common.utils.KeyboardUtility;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.LocationsListFragment;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own location source, fix listener, marker-click listener and camera listener;
 * setUpMap registers it with the map for all of these.
 */
public class ChooseLocationWithMapActivity extends JZTActivityWithLogin implements
        LocationSource, AMapLocationListener, AMap.OnMarkerClickListener,
        AMap.OnCameraChangeListener {

    @BindView(R.id.search_layout)
    View search_layout;
    @BindView(R.id.map_layout)
    View map_layout;
    @BindView(R.id.top_title)
    TextView top_title;
    /**
     * Its child index tracks the search state: 1 while a search is running, 0 for a filled list, 2
     * on a failed search or failed fix, and 3 on a missing result or no POIs.
     */
    @BindView(R.id.choose_animator)
    ViewAnimator choose_animator;
    @BindView(R.id.et_top_search)
    EditTextWithDelete et_top_search;
    /**
     * Child 1 holds the editable search box; onSearch switches to it.
     */
    @BindView(R.id.input_animator)
    ViewAnimator input_animator;

    /**
     * Shown only in landscape, through whetherToShowDetailInfo; every other path hides it.
     */
    @BindView(R.id.poi_detail)
    View poi_detail;
    @BindView(R.id.poi_name)
    TextView poi_name;

    // 位置信息Fragment
    private LocationsListFragment locationsListFragment;

    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate; while it is null, onLocationChanged drops every
     * fix.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created once in activate and reused; deactivate destroys it and sets it to null, so the next
     * activate builds a new one.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * The latest query sent; handleResult drops any reply whose query no longer equals it, so only
     * the newest search fills the list.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiResult poiResult; // poi返回的结果

    /**
     * Markers for the current list, replaced on each non-empty result; a marker's order here gives
     * the icon index that resetLastmarker restores.
     */
    private myPoiOverlay poiOverlay;
    /**
     * First location of the latest list, passed to the list fragment as its centre entry.
     */
    private LocationItem centerLocation;
    private AMapLocation myAmapLocation;
    private GeocodeSearch geocoderSearch;

    // 是否为横屏
    private boolean isLandscape;

    /**
     * The marker now drawn with the pressed icon, or null when there is none; every caller checks
     * it before calling resetLastmarker.
     */
    private Marker mlastMarker;
    private Marker detailMarker;

    /**
     * Start point from the intent extra "LatLng"; null means none was given, so setUpMap falls
     * back to a default point and turns on locating.
     */
    private LatLng lastLatLng;


    /**
     * Numbered icons for the first ten markers, where index i is the list's item i; with page size
     * 10, every search result normally gets a numbered icon.
     */
    private int[] markers = {R.drawable.poi_marker_1, R.drawable.poi_marker_2,
            R.drawable.poi_marker_3, R.drawable.poi_marker_4,
            R.drawable.poi_marker_5, R.drawable.poi_marker_6,
            R.drawable.poi_marker_7, R.drawable.poi_marker_8,
            R.drawable.poi_marker_9, R.drawable.poi_marker_10};

    /**
     * Radius of the nearby search around the camera centre in doSearchBound.
     */
    private final int distance = 1000;// 相差距离,米
    private final int zoom = 16;// 默认缩放倍数
    /**
     * Camera animation length in milliseconds, used for both the start move and moveToPlace.
     */
    private final int animatorTime = 3000;// 地图缩放动画
    private boolean isFirstLocation = true;// 是否是第一次定位,定位后需要去请求附近地标
    private boolean isFirstCemara = true;// 第一次启动地图的时候,中心位竟是地图初始状态
    private boolean isMyLocationActived = true;// 地图移动结束后是否搜索附近地标，关键字搜索后置为false以跳过一次

    @Override
    protected int getContentViewResId() {
        return R.layout.choose_location_with_map_layout;
    }

    @Override
    protected void init() {
        // Reads the start point before setUpMap, which needs it, and finds the list fragment
        // before resetLayoutWithOrientation, which shows or hides it. Child 1 stays up until the
        // first result arrives, and the title matches the city named in both queries.
        lastLatLng = getIntent().getParcelableExtra("LatLng");
        locationsListFragment = (LocationsListFragment) findFragmentById(R.id.locations);
        top_title.setText("武汉");
        choose_animator.setDisplayedChild(1);
        resetLayoutWithOrientation();
        setUpMap();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the layout for the new orientation, so the detail panel is closed after
        // turning to portrait.
        resetLayoutWithOrientation();
        // 不是横屏要隐藏详情框
        if (!isLandscape) {
            whetherToShowDetailInfo(false);
        }
    }

    /**
     * 根据设备旋转更改布局样式
     */
    private void resetLayoutWithOrientation() {
        // Starts a new transaction on each call and commits it in both branches. Example:
        // landscape hides the list, sets the map to full height and hides both search views;
        // portrait shows them again and takes the map height from R.dimen.map_height.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ViewGroup.LayoutParams layoutParams = map_layout.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            transaction.hide(locationsListFragment).commit();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            input_animator.setVisibility(View.GONE);
            search_layout.setVisibility(View.GONE);
        } else {
            isLandscape = false;
            transaction.show(locationsListFragment).commit();
            layoutParams.height = getResources().getDimensionPixelSize(
                    R.dimen.map_height);
            input_animator.setVisibility(View.VISIBLE);
            search_layout.setVisibility(View.VISIBLE);
        }
        map_layout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen closes the detail panel.
        whetherToShowDetailInfo(false);
    }

    /**
     * 初始化地图
     */
    private void setUpMap() {
        // With no start point, the default point is used and the location layer turned on. The
        // first camera finish is then skipped by isFirstCemara, and the first fix moves the
        // camera, whose finish starts the nearby search. With a start point, both first flags are
        // cleared, so the finish of this animation itself searches around that point.
        SupportMapFragment supportMapFragment = ((SupportMapFragment) findFragmentById(R.id.map));
        aMap = supportMapFragment.getMap();
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
        if (lastLatLng == null) {// 定位显示
            lastLatLng = new LatLng(30.54991, 114.19472);
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位,默认是false
        } else {
            isFirstCemara = false;
            isFirstLocation = false;
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, zoom),
                animatorTime, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * 是否要显示详情信息
     */
    private void whetherToShowDetailInfo(boolean isToShow) {
        // In portrait the argument is ignored and the panel is always hidden; only landscape
        // honours it.
        if (!isLandscape) {
            poi_detail.setVisibility(View.GONE);
        } else {
            poi_detail.setVisibility(isToShow ? View.VISIBLE : View.GONE);
        }
    }

    // 返回
    @OnClick(R.id.back)
    public void onBack() {
        onBackPressed();
    }

    // 切换输入模式
    @OnClick(R.id.rl_top_search)
    public void onSearch() {
        // Switches to the edit box and shows the keyboard with the cursor visible.
        input_animator.setDisplayedChild(1);
        // 显示键盘
        et_top_search.setCursorVisible(true);
        KeyboardUtility.showKeyboard(et_top_search);
    }

    // 点击输入框整体触发焦点切换
    @OnClick(R.id.et_top_search)
    void clickInput() {
        et_top_search.requestFocus();
        et_top_search.setCursorVisible(true);
    }

    // 点击软键盘搜索
    @OnEditorAction(R.id.et_top_search)
    public boolean onEditorAction(KeyEvent key) {
        // A null key comes from the soft keyboard's action button; a hardware Enter counts only on
        // key down, so its key-up returns false. A blank query still hides the keyboard, because
        // doSearchQuery ignores it.
        boolean isInterceptEvent = false;
        if (key == null || (key.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && key.getAction() == KeyEvent.ACTION_DOWN)) {
            String keyWord = et_top_search.getText().toString().trim();
            doSearchQuery(keyWord);
            et_top_search.setCursorVisible(false);
            KeyboardUtility.hideKeyboard(et_top_search);
            isInterceptEvent = true;
        }
        return isInterceptEvent;
    }

    /**
     * 输入地址搜索
     */
    protected void doSearchQuery(String keyWord) {
        // The keyword is already trimmed, and an empty one returns with no UI change. Otherwise
        // the method clears isMyLocationActived, so a camera finish before the reply skips its
        // nearby search, and it asks for page 0 of up to 10 results limited to the city.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        choose_animator.setDisplayedChild(1);
        isMyLocationActived = false;
        int currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", "武汉");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(10);
        // 设置查第一页
        query.setPageNum(currentPage);
        query.setCityLimit(true);// 是否限制在当前城市
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(searchQuery);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 结果回调:输入地址搜索
     */
    private PoiSearch.OnPoiSearchListener searchQuery = new PoiSearch.OnPoiSearchListener() {

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // Keyword replies pass false, so handleResult resets the skip flag and handleMarkInfos
            // moves the camera to the first item.
            handleResult(result, rCode, false);
        }

        @Override
        public void onPoiItemSearched(PoiItem item, int rCode) {
        }
    };

    /**
     * 搜索中心点附近的地标
     */
    protected void doSearchBound(LatLonPoint mLatLonPoint) {
        // A null point is ignored. The empty keyword, with a bound of distance metres around the
        // point, asks for any place nearby; replacing query causes any keyword reply still in
        // flight to be dropped.
        if (mLatLonPoint == null) {
            return;
        }
        choose_animator.setDisplayedChild(1);
        int currentPage = 0;
        query = new PoiSearch.Query("", "", "武汉");
        query.setPageSize(10);
        query.setPageNum(currentPage);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(searchBound);
        poiSearch.setBound(new PoiSearch.SearchBound(mLatLonPoint, distance));
        poiSearch.searchPOIAsyn();
    }

    /**
     * 结果回调:附近地标搜索
     */
    private PoiSearch.OnPoiSearchListener searchBound = new PoiSearch.OnPoiSearchListener() {

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // Nearby replies pass true, so the camera stays put; moving it here would end in
            // another camera finish and start yet another search.
            handleResult(result, rCode, true);
        }

        @Override
        public void onPoiItemSearched(PoiItem item, int rCode) {
        }
    };

    private void handleResult(PoiResult result, int rCode,
                              boolean isCurrentLocation) {
        // Order of checks: a non-success code shows child 2, a missing result or query shows child
        // 3, and a result for an older query is dropped.
        // A keyword reply clears the skip here; handleMarkInfos sets it again only when it moves
        // the camera.
        if (!isCurrentLocation) {
            isMyLocationActived = true;
        }
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            choose_animator.setDisplayedChild(2);
            return;
        }
        if (result == null || result.getQuery() == null) {
            choose_animator.setDisplayedChild(3);
            return;
        }
        if (!result.getQuery().equals(query)) {
            return;
        }
        // A null POI list becomes an empty list, which handleMarkInfos reports with child 3.
        poiResult = result;
        List<MarkInfo> poiList = new ArrayList<MarkInfo>();
        List<PoiItem> pois = poiResult.getPois();
        if (poiResult.getPois() != null) {
            for (PoiItem poiItem : pois) {
                poiList.add(createMarkInfoFromPoiItem(poiItem));
            }
        }
        handleMarkInfos(poiList, isCurrentLocation);// 地图移动到列表第一个
    }

    /**
     * 在特定的时间内移动地图到特定的位置
     */
    private void moveToPlace(CameraUpdate cameraUpdate) {
        // A null update is ignored, and the empty callbacks mean nothing runs when the animation
        // ends or is cut off.
        if (cameraUpdate == null)
            return;
        aMap.animateCamera(cameraUpdate, animatorTime, new AMap.CancelableCallback() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private CameraUpdate createCameraUpdate(LatLng latLng) {
        // Always uses zoom 16, the same as the zoom field, whatever the current zoom is.
        CameraPosition cameraPosition = CameraPosition.builder().target(latLng)
                .zoom(16).build();
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(cameraPosition);
        return cameraUpdate;
    }

    private LatLng createLatLngFromPoiItem(MarkInfo poiItem) {
        // Converts the search library's LatLonPoint to the map library's LatLng.
        return new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem
                .getLatLonPoint().getLongitude());
    }

    private void combineList(List<MarkInfo> poiList, boolean isCurrentLocation) {
        // Keeps result order, so list row i matches marker i, and the first row becomes the centre
        // entry. Child 0 is shown for a filled list and child 2 for an empty one.
        List<LocationItem> locations = new ArrayList<>();
        if (poiList != null && poiList.size() > 0) {
            for (MarkInfo poiItem : poiList) {
                LocationItem location = new LocationItem();
                location.setName(poiItem.getTitle());
                location.setDetail(poiItem.getDesc());
                location.setLatLng(createLatLngFromPoiItem(poiItem));
                location.setDistrict(poiItem.getDistrict());
                location.setProvince(poiItem.getProvince());
                location.setCity(poiItem.getCity());
                locations.add(location);
            }
            centerLocation = locations.get(0);// 以第一个为中心
            centerLocation.setName(centerLocation.getName());
        }
        if (locations.isEmpty()) {
            choose_animator.setDisplayedChild(2);
        } else {
            choose_animator.setDisplayedChild(0);
        }
        locationsListFragment.setList(locations, centerLocation);
    }

    // 地图定位变化后事件
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive while not activated are dropped. Error code 0 means success: the fix
        // is passed to the map's listener, and only the first such fix moves the camera. Any other
        // code is logged and shows child 2.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                myAmapLocation = amapLocation;
                if (isFirstLocation) {
                    moveToPlace(createCameraUpdate(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                    isFirstLocation = false;
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()
                        + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                choose_animator.setDisplayedChild(2);
            }
        }
    }

    // 地图定位激活
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the new listener, builds the client once in high-accuracy mode with this activity
        // as its fix listener, and starts locating on every call.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
        }
        mlocationClient.startLocation();
    }

    // 地图定位停止
    @Override
    public void deactivate() {
        // Clears the listener first, so any later fix is ignored; a repeated call finds the client
        // null and only clears the fields.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    // 地表覆盖物点击事件
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers from the overlay carry a MarkInfo. A tap on one marks the matching list row and
        // restores the previously pressed marker before recording the new one, because
        // resetLastmarker reads and clears mlastMarker; it then draws the new marker pressed and
        // shows its description. A marker without data closes the panel and restores the pressed
        // one. The method returns true in both cases, marking the tap as handled.
        if (marker.getObject() != null) {
            whetherToShowDetailInfo(true);
            try {
                MarkInfo mCurrentPoi = (MarkInfo) marker.getObject();
                LocationItem locationItem = new LocationItem();
                locationItem.setName(mCurrentPoi.getTitle());
                locationItem.setDetail(mCurrentPoi.getDesc());
                locationItem.setLatLng(createLatLngFromPoiItem(mCurrentPoi));
                locationItem.setDistrict(mCurrentPoi.getDistrict());
                locationsListFragment.setChosenPositionWithNotify(locationItem);
                if (mlastMarker == null) {
                    mlastMarker = marker;
                } else {
                    // 将之前被点击的marker置为原来的状态
                    resetLastmarker();
                    mlastMarker = marker;
                }
                setClickMarker(marker);
                setPoiItemDisplayContent(mCurrentPoi);
            } catch (Exception e) {
            }
        } else {
            whetherToShowDetailInfo(false);
            if (mlastMarker != null) {
                resetLastmarker();
            }
        }
        return true;
    }

    // 设置点击的maker样式
    private void setClickMarker(Marker marker) {
        // Null is ignored; otherwise the marker gets the pressed icon and is kept as detailMarker.
        if (marker != null) {
            detailMarker = marker;
            detailMarker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.poi_marker_pressed)));
        }
    }

    private void setPoiItemDisplayContent(MarkInfo mCurrentPoi) {
        // The panel shows the description, taken from the snippet, rather than the title.
        poi_name.setText(mCurrentPoi.getDesc());
    }

    private void resetLastmarker() {
        // Looks up the marker's position in the overlay to pick its numbered icon (for example,
        // position 2 gets poi_marker_3), then clears mlastMarker so the next tap starts fresh.
        int index = poiOverlay.getPoiIndex(mlastMarker);
        if (index < 10) {
            mlastMarker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            markers[index])));
        } else {
            mlastMarker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.poi_marker_pressed)));
        }
        mlastMarker = null;

    }

    /**
     * Left empty because only the end of a camera move matters here.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Three cases, in order. While isFirstCemara is set, the finish only clears it. After a
        // keyword result's camera move, the finish only re-arms isMyLocationActived. Any other
        // finish searches within distance metres of the new centre; for example, dragging the map
        // with both flags already spent calls doSearchBound for that spot.
        if (isFirstCemara) {// 第一次启动地图的时候
            isFirstCemara = false;
            return;
        }
        if (!isMyLocationActived) {// 关键字搜索后的地图移动，不搜索附近地标
            isMyLocationActived = true;
            return;
        }
        if (cameraPosition != null) {
            doSearchBound(new LatLonPoint(cameraPosition.target.latitude,
                    cameraPosition.target.longitude));
        }
    }


    private void handleMarkInfos(List<MarkInfo> allList, boolean isCurrentLocation) {
        // For a non-empty list, fills the fragment first, then restores the pressed marker while
        // the old overlay still exists, since resetLastmarker asks it for the index. Only then are
        // the old markers removed, the whole map cleared and the new overlay drawn. For a keyword
        // result, the skip flag is set before the camera moves to item 0, so that move's finish
        // starts no nearby search. An empty list shows child 3 and leaves the old markers in
        // place.
        if (allList != null && allList.size() > 0) {
            combineList(allList, isCurrentLocation);// 地址列表
            whetherToShowDetailInfo(false);
            if (mlastMarker != null) {
                resetLastmarker();
            }
            if (poiOverlay != null) {
                poiOverlay.removeFromMap();
            }
            aMap.clear();
            poiOverlay = new myPoiOverlay(aMap, allList);
            poiOverlay.addToMap();
            if (isCurrentLocation == false) {
                isMyLocationActived = false;
                moveToPlace(createCameraUpdate(createLatLngFromPoiItem(allList.get(0))));
            }
        } else {
            choose_animator.setDisplayedChild(3);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the location client when the screen closes.
        super.onDestroy();
        deactivate();
    }

    /**
     * Plain holder for one place; PoiItems fill every field, while tips leave city and province
     * null.
     */
    public static class MarkInfo {
        private String title;
        private String desc;
        private String district;
        private String city;
        private String province;
        private LatLonPoint latLonPoint;

        public LatLonPoint getLatLonPoint() {
            return latLonPoint;
        }

        public void setLatLonPoint(LatLonPoint latLonPoint) {
            this.latLonPoint = latLonPoint;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }


    }

    private MarkInfo createMarkInfoFromPoiItem(PoiItem poiItem) {
        // The snippet becomes the description and the area name becomes the district.
        MarkInfo mark = new MarkInfo();
        mark.setLatLonPoint(poiItem.getLatLonPoint());
        mark.setTitle(poiItem.getTitle());
        mark.setDesc(poiItem.getSnippet());
        mark.setDistrict(poiItem.getAdName());
        mark.setProvince(poiItem.getProvinceName());
        mark.setCity(poiItem.getCityName());
        return mark;
    }

    private MarkInfo createMarkInfoFromTip(Tip tip) {
        // Tips carry no province or city, so those fields stay null.
        MarkInfo mark = new MarkInfo();
        mark.setLatLonPoint(tip.getPoint());
        mark.setTitle(tip.getName());
        mark.setDesc(tip.getAddress());
        mark.setDistrict(tip.getDistrict());
        return mark;
    }

    /**
     * Keeps the markers in the same order as items, so a marker's position in the list is also its
     * POI's index. It is an inner class because it reads this activity's resources and detail
     * panel.
     */
    private class myPoiOverlay {// 自定义覆盖
        private AMap mamap;
        private ArrayList<Marker> mPoiMarks = new ArrayList<Marker>();
        private List<MarkInfo> items;

        public myPoiOverlay(AMap amap, List<MarkInfo> pois) {
            mamap = amap;
            items = pois;
        }

        /**
         * 添加Marker到地图中。
         */
        public void addToMap() {
            // Tags each marker with its MarkInfo, which onMarkerClick reads back.
            for (int i = 0; i < items.size(); i++) {
                Marker marker = mamap.addMarker(getMarkerOptions(i));
                MarkInfo item = items.get(i);
                marker.setObject(item);
                mPoiMarks.add(marker);
            }
        }

        public void removeFromMap() {
            // Also hides the detail panel, since that panel described one of these markers.
            for (Marker mark : mPoiMarks) {
                mark.remove();
            }
            poi_detail.setVisibility(View.GONE);
        }

        private MarkerOptions getMarkerOptions(int index) {
            // Places the marker for this index at its item's coordinates, with that index's icon.
            return new MarkerOptions()
                    .position(
                            new LatLng(items.get(index).getLatLonPoint()
                                    .getLatitude(), items.get(index)
                                    .getLatLonPoint().getLongitude()))
                    .icon(getBitmapDescriptor(index));
        }

        public int getPoiIndex(Marker marker) {
            // Searches linearly by marker equality and returns -1 when the marker isn't in this
            // overlay.
            for (int i = 0; i < mPoiMarks.size(); i++) {
                if (mPoiMarks.get(i).equals(marker)) {
                    return i;
                }
            }
            return -1;
        }


        protected BitmapDescriptor getBitmapDescriptor(int i) {
            // Indices 0 to 9 pick the numbered icon (index 9 picks poi_marker_10); 10 and above
            // share marker_other_highlight.
            BitmapDescriptor icon = null;
            if (i < 10) {
                icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), markers[i]));
            } else {
                icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.marker_other_highlight));
            }
            return icon;
        }
    }
}
