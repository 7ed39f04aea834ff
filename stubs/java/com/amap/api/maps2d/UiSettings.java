// Stand-in for the AMap (Gaode) 2D map SDK: the map's buttons and logo. The plain map view shows none of them.
package com.amap.api.maps2d;

public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
