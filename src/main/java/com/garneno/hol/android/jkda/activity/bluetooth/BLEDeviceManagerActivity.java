/*
 * Shows one bound device, passed in as the "device" extra, and lets the user unbind it. initView
 * fills in the name, the last measurement time and an icon chosen by device type. onResume parses
 * the JSON saved under BLEDataCollectionActivity.BINDDEVICE into bleDevicesBean, devicesBeans and
 * measureResultsMap. Tapping tv_unbinding removes the device by address from those parsed objects
 * and saves the bean under the same key. It then shows BLEBind_UnBindActivity with binding false
 * and closes this screen three seconds later.
 */
package com.garneno.hol.android.jkda.activity.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEDevicesBean;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEMeasureResult;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEToothBean;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BLEDeviceManagerActivity extends BaseActivity {
    /**
     * Parcelable copy from the intent; only its device's address is used to find the saved entry
     * to remove.
     */
    private BLEToothBean bleToothBean;
    private BluetoothDevice bluetoothDevice;
    private TextView tv_unbinding;

    private Gson gson = new Gson();
    private BLEDevicesBean bleDevicesBean;
    private ArrayList<BLEToothBean> devicesBeans;
    private HashMap<String, ArrayList<BLEMeasureResult>> measureResultsMap;

    @BindView(id = R.id.titleBackButton, click = true)
    private Button titleBackButton;

    @BindView(id = R.id.titleBarTxtValue, click = true)
    private TextView titleBarTxtValue;

    @Override
    public void setRootView() {
        setContentView(R.layout.ble_device_manager);
    }

    @Override
    public void RunBack(HttpBackResult backret) {

    }

    @Override
    public void initData() {
        super.initData();
        setTitleBar(titleBarTxtValue, "智能设备管理", titleBackButton);
        initView();
    }

    private void initView() {
        // The starter, BLEDeviceBindingActivity.onItemClick, must pass a Parcelable under
        // "device". Without extras, getExtras() returns null and this line throws.
        bleToothBean = getIntent().getExtras().getParcelable("device");
        bluetoothDevice = bleToothBean.getBluetoothDevice();
        ImageView iv_proName = (ImageView) findViewById(R.id.iv_proName);
        TextView tv_machineName = (TextView) findViewById(R.id.tv_machineName);
        TextView tv_measure_time = (TextView) findViewById(R.id.tv_measure_time);
        tv_unbinding = (TextView) findViewById(R.id.tv_unbinding);

        tv_machineName.setText(bleToothBean.getDeviceName());
        tv_measure_time.setText(bleToothBean.getLastMeasureTime());

        // Device type 0 selects one drawable; any other value selects the other.
        if (bleToothBean.getDeviceType() == 0) {
            iv_proName.setBackgroundResource(R.drawable.ble_xuetangyi);
        } else {
            iv_proName.setBackgroundResource(R.drawable.ble_xueyaji);
        }
        tv_unbinding.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded in onResume, so the unbind step works on the saved state as it stands each time
        // the screen is shown.
        String getDeviceString = GlobalUtil.sharedPreferencesRead(BLEDeviceManagerActivity.this,
                BLEDataCollectionActivity.BINDDEVICE);// 已绑定的设备
        if (StringUtils.isEmpty(getDeviceString)) {
            bleDevicesBean = new BLEDevicesBean();
            devicesBeans = new ArrayList<BLEToothBean>();// 绑定的设备
        } else {
            bleDevicesBean = gson.fromJson(getDeviceString, new TypeToken<BLEDevicesBean>() {
            }.getType());
            devicesBeans = bleDevicesBean.getBluetoothDevices();
            measureResultsMap = bleDevicesBean.getMeasureResults();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleBackButton:
                finish();
                break;
            case R.id.tv_unbinding:
                // Matching is by Bluetooth address. If the device is no longer in the saved list,
                // nothing is removed, but the bean is still written back below.
                if (devicesBeans != null) {
                    if (isContainsDevice(devicesBeans, bluetoothDevice)) {
                    }
                }

                // Serializes the bean and saves it under the shared key that
                // BLEDeviceBindingActivity and BLEDataCollectionActivity reload on resume.
                String strJson = gson.toJson(bleDevicesBean);
                GlobalUtil.sharedPreferencesSaveOrUpdate(BLEDeviceManagerActivity.this,
                        BLEDataCollectionActivity.BINDDEVICE, strJson);// 持久化绑定数据

                Intent intent = new Intent(this, BLEBind_UnBindActivity.class);
                // false makes the confirmation screen show the unbind message.
                intent.putExtra("binding", false);
                startActivity(intent);
                // The confirmation closes itself after 2000 ms, so this screen shows again for
                // about one second before its own 3000 ms finish. During that time its onResume
                // reloads the saved data.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 3000);
                break;
        }
    }

    /**
     * Deletes the first device whose address matches, drops that address's results from
     * measureResultsMap and returns true. With no match it returns false and changes nothing.
     */
    private Boolean isContainsDevice(ArrayList<BLEToothBean> bleToothBeans, BluetoothDevice bluetoothDevice) {
        for (BLEToothBean bleToothBean : bleToothBeans) {
            String mAddress = bleToothBean.getBluetoothDevice().getAddress();
            if (mAddress.equals(bluetoothDevice.getAddress())) {
                // Returning right after the removal keeps the for-each iterator from advancing
                // over the modified list.
                bleToothBeans.remove(bleToothBean);
                if (measureResultsMap != null) {
                    measureResultsMap.remove(mAddress);
                }
                return true;
            }
        }
        return false;
    }
}
