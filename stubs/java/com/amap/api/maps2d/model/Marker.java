// Stand-in for the AMap (Gaode) 2D map SDK: a marker on the map, with the object the app attaches to it.
package com.amap.api.maps2d.model;

import java.util.List;

public final class Marker {

    private final List<Marker> markers;
    private final LatLng position;
    private final String title;
    private Object object;

    /** Made by the map, which passes the list the marker sits in. */
    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
    }

    public void remove() {
        markers.remove(this);
    }
}
