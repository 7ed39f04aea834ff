// Stand-in for the AMap (Gaode) 2D map SDK: a marker icon. The plain map draws no markers, so it keeps nothing.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
}
