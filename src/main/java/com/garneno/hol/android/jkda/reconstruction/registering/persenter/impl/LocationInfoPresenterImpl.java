/*
 * Gets a single location fix through the AMap location client and reports province, city and
 * point-of-interest name to a LocationBackListener. getLocationInfo first asks Android's
 * LocationManager whether the GPS or network provider is on; if neither is, it answers at once
 * without starting the client. Otherwise it replaces any earlier client, then configures and
 * starts a new one, and the callback stops it after the first result, so each call yields one
 * callback. One LocationInfoBean instance is reused for every callback, and destroyLocation stops
 * a running client.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.LocationInfoBean;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.LocationBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.LocationInfoPersenter;

public class LocationInfoPresenterImpl implements LocationInfoPersenter {
    //上下文
    private Context context;

    //定位
    private AMapLocationClient locationClient = null;

    //定位参数
    private AMapLocationClientOption locationOption = null;

    private LocationBackListener locationBackListener;

    /**
     * Shared across calls and callbacks, so a callback with no fix hands back whatever the last
     * successful fix stored.
     */
    private LocationInfoBean locationInfoBean1 = new LocationInfoBean();


    public LocationInfoPresenterImpl(Context context, LocationBackListener locationBackListener) {
        this.context = context;
        this.locationBackListener = locationBackListener;

    }

    @Override
    public void getLocationInfo(boolean isCancelLocation) {
        LocationManager lm = null;
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // For example, with both providers disabled and isCancelLocation false the listener gets
        // getLocationError; with isCancelLocation true the same case calls getLocationSuccess, so
        // the caller carries on without a fix.
        if (!gps && !network) {
            if (!isCancelLocation) {
                locationBackListener.getLocationError(locationInfoBean1);
            } else {
                locationBackListener.getLocationSuccess(locationInfoBean1);
            }
        } else {

            //初始化client
            if (null != locationClient) {
                // Destroying the old client before making a new one keeps repeated calls from
                // leaving two clients that both call the listener.
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(context);
            //定位参数设置
            locationOption = new AMapLocationClientOption();
            locationOption.setHttpTimeOut(2000);
            // The client keeps locating at this interval until the callback stops it after the
            // first result.
            locationOption.setInterval(300);
            //是否使用缓存定位
            locationOption.setLocationCacheEnable(false);
            //设置高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (null != location) {
                        // cityCode holds the value of getCity, not a city code.
                        String cityCode = location.getCity();
                        String prov = location.getProvince();
                        String poiId = location.getPoiName();
                        // Each field falls back to an empty string when StringUtils.isEmpty
                        // reports it empty, so the listener sees "" rather than null for a missing
                        // province, city or POI name.
                        locationInfoBean1.setProvince(StringUtils.isEmpty(prov) ? "" : prov);
                        locationInfoBean1.setCity(StringUtils.isEmpty(cityCode) ? "" : cityCode);
                        locationInfoBean1.setPoiId(StringUtils.isEmpty(poiId) ? "" : poiId);
                        locationBackListener.getLocationSuccess(locationInfoBean1);
                        locationClient.stopLocation();
                    } else {
                        // A null location still reports success, not error, and passes the bean on
                        // as it stands.
                        locationBackListener.getLocationSuccess(locationInfoBean1);
                        locationClient.stopLocation();
                    }
                }
            });
            //开始定位
            locationClient.startLocation();
        }
    }

    @Override
    public void destroyLocation() {
        // Only stops a client that exists and has started; the client object is kept, and the next
        // getLocationInfo destroys it.
        if (null != locationClient) {
            if (locationClient.isStarted()) {
                //停止定位
                locationClient.stopLocation();
            }
        }
    }
}
