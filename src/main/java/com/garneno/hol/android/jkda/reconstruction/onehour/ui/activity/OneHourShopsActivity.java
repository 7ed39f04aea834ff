/*
 * Lists pharmacies for one-hour delivery around a chosen address. The address comes from the
 * static sOneHourAddress at start, from OneHourAddressListActivity's result, or again from the
 * static field when an OneHourAddressChangeEvent arrives. addressData accepts an address only when
 * both coordinates are non-zero. It stores the address, builds mLatLng, asks the shop list
 * fragment to handleLocation and updates the title's subtitle. TitleFragment reports location
 * failures through fail. When the list is empty, that path asks for the location permission or
 * shows a message, then leaves the list in its no-data state. A granted permission restarts
 * location through the title fragment.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.utils.PermissionUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourAddress;
import com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourAddressChangeEvent;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourShopListFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 小时购药店列表
 */
public class OneHourShopsActivity extends JZTActivityWithLogin implements TitleFragment.IFetchLocation {


    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    public final static int FETCH_LOCATION_FROM_SHOP_LIST = 33;
    /**
     * Request code for the runtime location permission, matched in onRequestPermissionsResult.
     */
    public final static int FETCH_LOCATION_PERMISSON = 34;
    /**
     * Extra key under which the picker returns the selected OneHourAddress.
     */
    public final static String CONST_ONEHOURADDRESS = "oneHourAddress";


    /**
     * Static, so it outlives this activity: a new instance starts with the last accepted address
     * through init.
     */
    public static OneHourAddress sOneHourAddress;
    @BindView(R.id.location_reselect)
    TextView location_reselect;
    @BindView(R.id.location_reselect_layout)
    View location_reselect_layout;
    private OneHourShopListFragment oneHourShopListFragment;
    private TitleFragment titleFragment;
    /**
     * Null until addressData accepts an address; read by others through getLatLng.
     */
    private LatLng mLatLng;


    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        SpannableString content = new SpannableString("重新设置地址");
        // The underline covers the whole label, from 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        location_reselect.setText(content);
        oneHourShopListFragment = (OneHourShopListFragment) findFragmentById(R.id.shop_list);
        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        // Makes this activity the target of the title fragment's location callbacks, and has it
        // locate again on resume.
        titleFragment.setIFetchLocation(this, 1);
        titleFragment.setLocateOnResume(true);
        // The list starts empty and stays so until an address is accepted.
        oneHourShopListFragment.setNoData();
        titleFragment.setSecondTitleOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFetchLocation();
            }
        });
        // Reapplies the address chosen earlier, if any; a null here leaves the screen unchanged.
        addressData(sOneHourAddress);
    }

    public void startFetchLocation() {
        Intent intent = new Intent(this, OneHourAddressListActivity.class);
        startActivityForResult(intent, FETCH_LOCATION_FROM_SHOP_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the current address stays in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FETCH_LOCATION_FROM_SHOP_LIST:
                    if (data != null) {
                        OneHourAddress oneHourAddress = (OneHourAddress) data.getSerializableExtra(CONST_ONEHOURADDRESS);
                        addressData(oneHourAddress);
                    }
                    break;
            }
        }
    }

    private void addressData(OneHourAddress oneHourAddress) {
        if (oneHourAddress != null) {
            // An address with either coordinate equal to 0 is ignored entirely: neither the static
            // field, the point nor the title changes.
            if (oneHourAddress.getGdXcoord() != 0 && oneHourAddress.getGdYcoord() != 0) {
                sOneHourAddress = oneHourAddress;
                // LatLng takes latitude first, so Y is passed as latitude and X as longitude, e.g.
                // X 114.3 and Y 30.5 give LatLng(30.5, 114.3).
                mLatLng = new LatLng(oneHourAddress.getGdYcoord(), oneHourAddress.getGdXcoord());
                // mLatLng is assigned first, so getLatLng already returns the new point while
                // handleLocation runs.
                oneHourShopListFragment.handleLocation();
                // Subtitle fallback order: building name, then address line, then a fixed
                // placeholder when both are empty.
                String address = oneHourAddress.getBuilding();
                if (StringUtils.isEmpty(address)) {
                    address = oneHourAddress.getAddr();
                }
                if (StringUtils.isEmpty(address)) {
                    address = "设置地址";
                }
                titleFragment.setSecondTitle(address);
                titleFragment.setChangeTitle(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before the base teardown, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.one_hour_shops_layout;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public void setReselectLayout(boolean isShow) {
        location_reselect_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void success(AMapLocation aMapLocation) {

    }

    @Override
    public void fail(int errorCode, String errorInfo) {
        // Failures are only acted on while the list is empty, so shops already shown stay visible
        // after a later failure.
        if (oneHourShopListFragment.isEmpty()) {
            switch (errorCode) {
                // On API 23 and later the permission is requested at runtime. Older versions show
                // a dialog whose button opens the system location settings.
                case 12:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = new String[1];
                        permissions[0] = Manifest.permission.ACCESS_FINE_LOCATION;
                        PermissionUtil.requestPermison(this, permissions, FETCH_LOCATION_PERMISSON);
                    } else {
                        showOneChosenDialog("请在设备的设置中开启app的定位权限", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                OneHourShopsActivity.this.startActivity(intent);
                            }
                        });
                    }
                    break;
                // This code only shows a message; the no-data state below follows, as with every
                // other code.
                case 2:
                    ToastUtil.show(this, "定位失败，由于仅扫描到单个wifi，且没有基站信息。");
                    break;
                default:
                    break;
            }
            // Every failure handled here ends with the no-data view, using the location-specific
            // text and image.
            oneHourShopListFragment.setNoData();
            oneHourShopListFragment.setNoDataText(R.string.location_shops_no_data, R.drawable.wsj_1);
        }
    }

    @OnClick(R.id.location_reselect)
    public void clickReselect() {
        startFetchLocation();
    }

    @Subscribe
    public void onOneHoursAddressChange(OneHourAddressChangeEvent mOneHourAddressChangeEvent) {
        // The event object is not read; whatever sOneHourAddress holds now is applied, under the
        // same coordinate check.
        addressData(sOneHourAddress);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case FETCH_LOCATION_PERMISSON:
                // A denial, or an empty result from a cancelled request, does nothing. Only a
                // grant restarts location through the title fragment.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {//用户拒绝定位
                } else {//用户允许定位
                    titleFragment.startLocation();
                }
                break;
        }
    }
}
