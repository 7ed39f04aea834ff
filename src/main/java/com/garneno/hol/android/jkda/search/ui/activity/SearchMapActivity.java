/*
 * Shows an AMap 2D map and marks the first place found by geocoding the address passed under
 * "address". Setup creates the map view, reads the address, shows it as the title and asks
 * SearchMapPresenterImpl to geocode it, with this activity as the listener. onGeocodeSearched
 * turns the first result into a LatLng and has the presenter draw the marker there. Each lifecycle
 * call (resume, pause, save state, destroy) is passed on to the MapView after the activity's own
 * handling.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.presenter.SearchMapPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchMapPresenterImpl;
import com.garneno.hol.android.jkda.search.view.SearchMapView;

import java.util.Iterator;
import java.util.List;

public class SearchMapActivity extends BaseSearchActivity implements SearchMapView, View.OnClickListener,
        GeocodeSearch.OnGeocodeSearchListener {

    private MapView mapView;
    private AMap aMap;
    private String address;
    private LatLng latlng;
    private SearchMapPresenter searchMapPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_map_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        mapView = (MapView) findViewById(R.id.map_view);
        // onCreate must reach the MapView before getMap is called; the launch extras are given to
        // it as its saved-state bundle.
        mapView.onCreate(getIntent().getExtras());
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Must run before the title and geocode calls, since both use address.
        getBundle();
        findViewById(R.id.titleBackButton).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleBarTxtValue)).setText(address);
        searchMapPresenter = new SearchMapPresenterImpl(this, this);
        // The answer arrives in onGeocodeSearched below.
        searchMapPresenter.geocodeAddress(address, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
        // A null result, a null list or an empty list shows a toast and leaves the map without a
        // marker.
        if (result != null && result.getGeocodeAddressList() != null
                && result.getGeocodeAddressList().size() > 0) {
            List<GeocodeAddress> addressList = result.getGeocodeAddressList();
            Iterator<GeocodeAddress> iterator = addressList.iterator();
            // only the first geocoded match is marked
            if (iterator.hasNext()) {
                GeocodeAddress geocodeAddress = iterator.next();
                LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
                // Converts the search library's LatLonPoint into the map library's LatLng that the
                // marker needs.
                latlng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                searchMapPresenter.drawMarkers(aMap, latlng, address);
            }
        } else {
            ToastUtil.show(SearchMapActivity.this, "无查询结果");
        }
    }

    @Override
    public void getBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, address stays null and that null is what the title and the geocoder
            // receive.
            address = extras.getString("address");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state alongside the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
