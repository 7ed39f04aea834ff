package com.garneno.hol.android.jkda.search.presenter;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;

/**
 * 高德地图
 */
@SuppressWarnings("all")
public interface SearchMapPresenter {

    /**
     * 根据地址获取坐标
     */
    void geocodeAddress(String searchKey, GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener);

    /**
     * 设置定位标记
     */
    void drawMarkers(AMap mapView, LatLng latLng, String title);

    /**
     * 保存当前位置信息
     */
    void saveCurrentLocation();
}
