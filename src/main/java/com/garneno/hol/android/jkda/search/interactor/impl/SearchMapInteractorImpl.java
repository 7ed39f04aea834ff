/*
 * Wraps the AMap SDK for the search screens with three independent tasks. The first turns an
 * address into coordinates asynchronously and hands the results to the caller's listener. The
 * second drops a titled marker with its info window open and centres the map on it at zoom 15. The
 * third takes a one-shot high-accuracy location fix and writes coordinates, city and province to
 * shared preferences. The Context given at construction serves all three. The location client
 * field is the only state kept between calls: each saveCurrentLocation call destroys and replaces
 * it.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.search.interactor.SearchMapInteractor;

/**
 * 高德地图
 */
public class SearchMapInteractorImpl implements SearchMapInteractor {

    private Context context;

    /**
     * Holds the client from the most recent saveCurrentLocation call, so the next call can destroy
     * it before creating a new one.
     */
    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    public SearchMapInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void geocodeAddress(String searchKey, GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener) {

        // A new GeocodeSearch is built per call, so each query reports only to the listener passed
        // with it.
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);

        geocoderSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);

        // 第一个参数表示地址，第二个参数表示查询城市,为空表示全国
        GeocodeQuery query = new GeocodeQuery(searchKey, "");

        // Returns at once. Matches reach onGeocodeSearchListener later, not through this method.
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void drawMarkers(AMap aMap, LatLng latLng, String title) {

        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(title)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(0.0F)));

        marker.showInfoWindow();// 设置默认显示一个infowinfow

        // A bounds built from the single point centres the camera on latLng with 15 pixels of
        // padding. The zoomTo(15) that follows then sets the zoom level itself.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds.Builder().include(latLng).build(), 15));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

    }

    @Override
    public void saveCurrentLocation() {

        // Destroying the previous client first keeps repeated calls from leaving earlier clients
        // running and reporting.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context);

        locationOption = new AMapLocationClientOption();

        // The settings are a 2000 ms HTTP timeout, a 300 ms interval between fixes and the
        // high-accuracy mode (enum name as the SDK spells it).
        locationOption.setHttpTimeOut(2 * 1000);
        locationOption.setInterval(300);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLoc) {

                // Only a fix with error code 0 is stored. Any other result, or a null one, falls
                // to the else branch.
                if (amapLoc != null && amapLoc.getErrorCode() == 0) {

                    Double geoLat = amapLoc.getLatitude();
                    Double geoLng = amapLoc.getLongitude();

                    // Stored as one "lat,lng" string; for example 31.2 and 121.4 become
                    // "31.2,121.4". Readers must split it on the comma.
                    GlobalUtil.sharedPreferencesSaveOrUpdate(context, "location", geoLat + "," + geoLng);
                    // Appending "" turns a null city or province into the text "null" rather than
                    // failing.
                    GlobalUtil.sharedPreferencesSaveOrUpdate(context,"location_city",amapLoc.getCity()+"");
                    GlobalUtil.sharedPreferencesSaveOrUpdate(context,"location_province",amapLoc.getProvince()+"");

                    // Stopping after the first good fix makes this a one-shot lookup, even though
                    // the interval would otherwise repeat it.
                    locationClient.stopLocation();
                    locationClient.stopLocation();

                } else {
                    // With no usable location, stop anyway so the client does not keep polling.
                    locationClient.stopLocation();
                }

            }
        });

        // Starts the lookup; results arrive only through the listener set above.
        locationClient.startLocation();

    }
}
