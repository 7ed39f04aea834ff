/*
 * Collects a new delivery address: a contact name, a phone number, a chosen location and a
 * free-text detail, held in four bound input views plus one LocationItem. The LocationItem comes
 * from one of three sources, and each replaces the previous one: a saved OneHourAddress through
 * setOneHourAddress, a device fix through setLocationItem, or the map picker started by
 * clickLocation and received in onActivityResult. Each source also writes the location's name into
 * the city view. fetchNewAddressInfo later reads and checks that view with the other inputs, then
 * either bundles them into a NewAddressInfo or shows a toast and returns null.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.LocationItem;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourAddress;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.ChooseLocationWithMapActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourNewAddressActivity;

public class OneHourNewAddressFragment extends JZTBaseFragment {


    @BindView(R.id.ed_consignee_name)
    EditText ed_consignee_name;

    @BindView(R.id.et_consignee_phone)
    EditText et_consignee_phone;

    @BindView(R.id.tv_consignee_city)
    TextView tv_consignee_city;

    @BindView(R.id.et_consignee_address)
    EditText et_consignee_address;

    private OneHourNewAddressActivity mOneHourNewAddressActivity;

    /**
     * Request code passed to startActivityForResult in clickLocation and matched in
     * onActivityResult to recognise the picker's result.
     */
    public static final int REQUEST_CODE_FETCH_LOCATION         = 0x23;

    /**
     * Extra key under which onActivityResult reads the chosen LocationItem from the result Intent.
     */
    public static final String CONST_LOCATIONITEM= "locationItem";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host activity is an
        // OneHourNewAddressActivity.
        mOneHourNewAddressActivity = (OneHourNewAddressActivity) getActivity();
    }

    /**
     * Fills the form from a saved address. The views must already be bound, because they stay null
     * until the binding assigns them. A null address leaves both the form and the location
     * unchanged.
     */
    public void setOneHourAddress(OneHourAddress oneHourAddress) {
        if (oneHourAddress != null) {
            ed_consignee_name.setText(oneHourAddress.getName());
            et_consignee_phone.setText(oneHourAddress.getMobile());
            // The city view shows the building, the same value used below as the location name, so
            // the city check in fetchNewAddressInfo passes whenever the building is non-empty.
            tv_consignee_city.setText(oneHourAddress.getBuilding());
            et_consignee_address.setText(oneHourAddress.getDetailedAddress());
            locationItem = new LocationItem();
            locationItem.setDistrict(oneHourAddress.getDistrict());
            locationItem.setProvince(oneHourAddress.getProvince());
            locationItem.setCity(oneHourAddress.getCity());
            locationItem.setName(oneHourAddress.getBuilding());
            locationItem.setDetail(oneHourAddress.getAddr());
            // LatLng takes latitude first, so the Y coordinate is used as latitude and the X
            // coordinate as longitude.
            locationItem.setLatLng(new LatLng(oneHourAddress.getGdYcoord(), oneHourAddress.getGdXcoord()));
        }
    }

    /**
     * Replaces the location with a device fix. Unlike setOneHourAddress, it updates only the city
     * view and leaves the name, phone and detail inputs as they are.
     */
    public void setLocationItem(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            locationItem = new LocationItem();
            locationItem.setDistrict(aMapLocation.getDistrict());
            locationItem.setLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            locationItem.setName(aMapLocation.getPoiName());
            locationItem.setDetail(aMapLocation.getAddress());
            locationItem.setProvince(aMapLocation.getProvince());
            locationItem.setCity(aMapLocation.getCity());
            tv_consignee_city.setText(locationItem.getName());
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_new_address_layout;
    }

    /**
     * Hold the last trimmed values read by fetchNewAddressInfo, which is the only method that
     * writes them.
     */
    private String consignee_name;
    private String consignee_phone;
    private String consignee_city;
    private String consignee_address;

    /**
     * 提取输入的内容信息进行检测
     */
    @Nullable
    public NewAddressInfo fetchNewAddressInfo() {
        consignee_name = ed_consignee_name.getText().toString().trim();
        consignee_phone = et_consignee_phone.getText().toString().trim();
        consignee_city = tv_consignee_city.getText().toString().trim();
        consignee_address = et_consignee_address.getText().toString().trim();

        // The checks run in order and stop at the first failure, each showing one toast. For
        // example, with the name and phone filled but the phone rejected by isMobile, the third
        // check shows its toast and returns null, and the city is never checked. The detail
        // address is not checked and may be empty.
        if (StringUtils.isNull(consignee_name)) {
            toast("请输入联系人名称");
            return null;
        }
        if (StringUtils.isNull(consignee_phone)) {
            toast("请输入手机号码");
            return null;
        }
        if (!StringUtils.isMobile(consignee_phone)) {
            toast(" 手机号码格式不正确 ");
            return null;
        }
        if (StringUtils.isNull(consignee_city)) {
            toast("请选择地址");
            return null;
        }
        NewAddressInfo newAddressInfo = new NewAddressInfo();
        newAddressInfo.setConsignee_name(consignee_name);
        newAddressInfo.setConsignee_phone(consignee_phone);
        newAddressInfo.setConsignee_city(consignee_city);
        newAddressInfo.setConsignee_address(consignee_address);
        // locationItem is still null here if no location has been set by any of the three paths.
        newAddressInfo.setLocationItem(locationItem);
        return newAddressInfo;
    }

    public void toast(String msg) {
        ToastUtil.show(getActivity(), msg);
    }


    /*******************************地址*********************************/
    @OnClick(R.id.ll_setteing_lin)
    public void clickLocation() {
        // When a location exists, its coordinates go to the picker under the "LatLng" extra. The
        // picker's result comes back in onActivityResult with REQUEST_CODE_FETCH_LOCATION.
        Intent intent = new Intent(getActivity(), ChooseLocationWithMapActivity.class);
        if (locationItem != null) {
            intent.putExtra("LatLng", locationItem.getLatLng());
        }
        startActivityForResult(intent, REQUEST_CODE_FETCH_LOCATION);
    }

    private LocationItem locationItem;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the picker's request code is handled; other results keep the
        // previous location and city text.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FETCH_LOCATION:
                    if (data != null) {
                        LocationItem item = data.getParcelableExtra(CONST_LOCATIONITEM);
                        // The picked item replaces any location set earlier, and its name becomes
                        // the city text that fetchNewAddressInfo checks.
                        locationItem = item;
                        tv_consignee_city.setText(locationItem.getName());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds one form submission that passed the checks. fetchNewAddressInfo fills every field, and
     * locationItem may be null.
     */
    public static class NewAddressInfo {
        private String consignee_name;//收件人姓名
        private String consignee_phone;//手机号
        private String consignee_city;//所选位置
        private String consignee_address;//详细地址
        private LocationItem locationItem;

        public String getConsignee_name() {
            return consignee_name;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public String getConsignee_phone() {
            return consignee_phone;
        }

        public void setConsignee_phone(String consignee_phone) {
            this.consignee_phone = consignee_phone;
        }

        public String getConsignee_city() {
            return consignee_city;
        }

        public void setConsignee_city(String consignee_city) {
            this.consignee_city = consignee_city;
        }

        public String getConsignee_address() {
            return consignee_address;
        }

        public void setConsignee_address(String consignee_address) {
            this.consignee_address = consignee_address;
        }

        public LocationItem getLocationItem() {
            return locationItem;
        }

        public void setLocationItem(LocationItem locationItem) {
            this.locationItem = locationItem;
        }
    }
}
