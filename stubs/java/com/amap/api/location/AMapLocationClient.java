// Stand-in for the AMap (Gaode) location SDK (a fix needs the maker's cloud and a device): startLocation reports one
// location on the main thread. That is the fixed location set in the system property "amap.location"
// ("latitude,longitude,province,city,district,adCode,street,poiName"; the parts after the coordinates may be left out),
// with the address made of its parts, or, when it is not set, a report with error code 12 and no fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The error code of a report without a fix. */
    private static final int ERROR_NO_FIX = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(currentLocation());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("amap");
        String fixed = System.getProperty("amap.location");
        String[] parts = fixed == null ? new String[0] : fixed.split(",", -1);
        if (parts.length < 2) {
            location.setErrorCode(ERROR_NO_FIX);
            location.setErrorInfo("no location fix");
            return location;
        }
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setProvince(parts.length > 2 ? parts[2] : "");
        location.setCity(parts.length > 3 ? parts[3] : "");
        location.setDistrict(parts.length > 4 ? parts[4] : "");
        location.setAdCode(parts.length > 5 ? parts[5] : "");
        String street = parts.length > 6 ? parts[6] : "";
        location.setAddress(location.getProvince() + location.getCity() + location.getDistrict() + street);
        location.setPoiName(parts.length > 7 ? parts[7] : street);
        return location;
    }
}
