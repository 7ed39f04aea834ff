// Stand-in for the AMap (Gaode) search SDK: one input tip (the stand-in gives none).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private final LatLonPoint point;
    private final String name;
    private final String address;
    private final String district;

    public Tip(LatLonPoint point, String name, String address, String district) {
        this.point = point;
        this.name = name;
        this.address = address;
        this.district = district;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }
}
