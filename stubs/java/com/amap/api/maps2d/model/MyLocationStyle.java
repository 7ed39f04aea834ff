// Stand-in for the AMap (Gaode) 2D map SDK: the look of the my-location dot; the plain map draws none.
package com.amap.api.maps2d.model;

public final class MyLocationStyle {

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
