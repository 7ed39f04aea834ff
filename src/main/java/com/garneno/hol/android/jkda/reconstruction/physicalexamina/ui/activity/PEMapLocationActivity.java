/*
 * Shows one point on a map. init reads a LatLng from the "latLng" intent extra and closes the
 * screen when it is absent; otherwise setUpMap configures the map fragment. The map gets a
 * location button and a scale bar but no zoom buttons, and shows the user's own position. A marker
 * using the poi_marker_pressed icon is placed at the point, and the camera animates there.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;

/**
 * 地图定位的
 */
public class PEMapLocationActivity extends JZTActivityWithLogin {
    private AMap aMap;
    private LatLng mLatLng;
    /**
     * 抬头的Fragment
     */
    private TitleFragment titleFragment;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_pe_map_location;
    }

    @Override
    protected void init() {
        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("位置");
        mLatLng = getIntent().getParcelableExtra("latLng");
        // With no point there is nothing to show, so the activity finishes before any map setup
        // and aMap stays unset.
        if (mLatLng == null) {
            finish();
        } else {
            setUpMap();
        }
    }

    private void setUpMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) findFragmentById(R.id.map);
        aMap = mapFragment.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setLogoPosition(0);
        // Transparent stroke and fill make the accuracy circle around the user's own position
        // invisible, while the position itself is still shown.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //做自定义
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        MarkerOptions options = new MarkerOptions()
                .position(mLatLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.poi_marker_pressed)));
        aMap.addMarker(options);
        // Zooms to level 13 centred on the point over 3000 ms; both callbacks are empty, so
        // nothing follows the animation whether it finishes or is cancelled.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 13), 3000, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
