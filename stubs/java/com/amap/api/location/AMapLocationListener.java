// Stand-in for the AMap (Gaode) location SDK: receives each location report.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
