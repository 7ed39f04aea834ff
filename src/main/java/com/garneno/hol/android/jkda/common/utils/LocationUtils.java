package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtils {
    /**
     * Both objects are created once and reused by later calls until stopLocation releases the
     * client. The client keeps the application context of the call that created it.
     */
    private static AMapLocationClientOption sAMapLocationClientOption;
    private static AMapLocationClient sAMapLocationClient;
    private LocationUtils() {
        throw new IllegalArgumentException("工具类不能实例化!");
    }

    public static void startLocation(Context context, AMapLocationListener aMapLocationListener) {
        if (sAMapLocationClientOption == null) {
            sAMapLocationClientOption = new AMapLocationClientOption();
        }

        if (sAMapLocationClient == null) {
            sAMapLocationClient = new AMapLocationClient(context.getApplicationContext());
        }
        // The listener and options are applied again on every call, even when the client already
        // exists.
        sAMapLocationClient.setLocationListener(aMapLocationListener);
        //设置定位模式为高精度模式
        sAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔
        sAMapLocationClientOption.setInterval(2000);
        //开启单次定位模式
        sAMapLocationClientOption.setOnceLocation(true);
        //关闭定位缓存
        sAMapLocationClientOption.setLocationCacheEnable(false);
        sAMapLocationClient.setLocationOption(sAMapLocationClientOption);
        // The guard stops a running client from being started a second time.
        if (!sAMapLocationClient.isStarted()) {
            sAMapLocationClient.startLocation();
        }
    }

    public static void stopLocation(){
        if (null != sAMapLocationClient) {
            // Stops updates and releases the client with its listener; the next startLocation creates a new one.
            sAMapLocationClient.stopLocation();
            sAMapLocationClient.onDestroy();
            sAMapLocationClient = null;
        }
    }

}
