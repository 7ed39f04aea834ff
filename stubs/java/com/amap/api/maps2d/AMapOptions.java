// Stand-in for the AMap (Gaode) 2D map SDK: map option values.
package com.amap.api.maps2d;

public final class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
}
