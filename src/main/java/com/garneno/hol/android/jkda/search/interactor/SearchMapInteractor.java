/*
 * Contract for map helpers: storing the current location, drawing a marker with an address at a
 * coordinate on an AMap, and geocoding an address name for a listener.
 */
package com.garneno.hol.android.jkda.search.interactor;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;

/**
 * @des Map Interactor
 */

public interface SearchMapInteractor {

    public void saveCurrentLocation();

    public  void drawMarkers(AMap aMap, LatLng latlng, String address);

    public void  geocodeAddress(String addressName, GeocodeSearch.OnGeocodeSearchListener listener);

}
