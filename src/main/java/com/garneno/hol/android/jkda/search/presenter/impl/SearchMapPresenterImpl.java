/*
 * A thin layer over an AMap-based map interactor. Geocoding, marker drawing and saving the current
 * location are each passed straight to an interactor made in the constructor. Geocode results do
 * not come back to this class; they go to the listener the caller supplies.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.garneno.hol.android.jkda.search.interactor.SearchMapInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.SearchMapInteractorImpl;
import com.garneno.hol.android.jkda.search.presenter.SearchMapPresenter;
import com.garneno.hol.android.jkda.search.view.SearchMapView;

public class SearchMapPresenterImpl implements SearchMapPresenter {
    private SearchMapView searchMapView;
    private Context context;
    private SearchMapInteractor searchMapInteractor;

    /**
     * This constructor leaves searchMapView null; no method here reads the view, so the three
     * forwarded calls behave the same with either constructor.
     */
    public SearchMapPresenterImpl(Context context) {
        this.context = context;
        searchMapInteractor = new SearchMapInteractorImpl(context);
    }

    public SearchMapPresenterImpl(Context context, SearchMapView searchMapView) {
        this.context = context;
        this.searchMapView = searchMapView;
        searchMapInteractor = new SearchMapInteractorImpl(context);
    }

    @Override
    public void geocodeAddress(String address, GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener) {
        // The caller's listener is handed on directly, so geocode results bypass this presenter.
        searchMapInteractor.geocodeAddress(address, onGeocodeSearchListener);
    }

    @Override
    public void drawMarkers(AMap mAMap, LatLng latLng, String name) {
        searchMapInteractor.drawMarkers(mAMap, latLng, name);
    }

    @Override
    public void saveCurrentLocation() {
        searchMapInteractor.saveCurrentLocation();
    }
}
