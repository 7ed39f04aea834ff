/*
 * Lists the bound Bluetooth devices and their measurement results in an expandable list, rebuilt
 * from the saved JSON each time the screen resumes. onResume reads the string stored under
 * BINDDEVICE and parses it with Gson into a BLEDevicesBean. It then hands the bean's device list
 * and per-device result map to BLEDataCollectionAdapter. The right-hand title button is relabelled
 * for device management and opens BLEDeviceBindingActivity. Changes saved there appear here on the
 * next resume. initData only prepares the views; data is loaded in onResume.
 */
package com.garneno.hol.android.jkda.activity.bluetooth;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEDevicesBean;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEMeasureResult;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEToothBean;
import com.garneno.hol.android.jkda.adapter.BLEDataCollectionAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BLEDataCollectionActivity extends BaseActivity {
    private ExpandableListView ep_listView;

    @BindView(id = R.id.ll_titleback, click = true)
    private LinearLayout ll_titleback;

    @BindView(id = R.id.titleBackButton, click = true)
    private Button titleBackButton;

    @BindView(id = R.id.titleBarTxtValue, click = true)
    private TextView titleBarTxtValue;

    @BindView(id = R.id.titleMessageLayout, click = true)
    private RelativeLayout titleMessageLayout;

    @BindView(id = R.id.titleMessageButton, click = true)
    private TextView titleMessageButton;

    @BindView(id = R.id.titleMessageCount, click = true)
    private TextView titleMessageCount;

    private Gson gson = new Gson();
    /**
     * Key under which the bound-device JSON is saved and read. BLEDeviceBindingActivity and
     * BLEDeviceManagerActivity use the same constant, so changing it leaves data saved under the
     * old key unread.
     */
    public static final String BINDDEVICE = "Devices";

    private ArrayList<BLEToothBean> devicesBeans;
    private BLEDevicesBean bleDevicesBean;
    private BLEDataCollectionAdapter bleDataCollectionAdapter;

    /**
     * Measurement results per device, keyed by the device's Bluetooth address; the unbind code in
     * the other screens removes entries by that address.
     */
    private HashMap<String, ArrayList<BLEMeasureResult>> measureResultsMap;
    private ArrayList<BLEMeasureResult> bleMeasureResultArrayList;

    @Override
    public void setRootView() {
        setContentView(R.layout.ble_data_collection);
    }

    @Override
    public void RunBack(HttpBackResult backret) {

    }

    @Override
    public void initData() {
        initView();
    }

    private void initView() {
        setTitleBar(titleBarTxtValue, "数据采集", titleBackButton, titleMessageLayout, titleMessageButton,
                0, titleMessageCount);
        // Relabels the right-hand title button, which onClick turns into the link to
        // BLEDeviceBindingActivity.
        titleMessageButton.setText("设备管理");
        titleMessageButton.setTextSize(14);
        ep_listView = (ExpandableListView) findViewById(R.id.ep_listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that binds and unbinds saved by the other screens show when
        // the user comes back.
        String getDeviceString = GlobalUtil.sharedPreferencesRead(this, BINDDEVICE);// 已绑定的设备
        // Nothing saved yet: start from an empty bean and empty collections, so the adapter below
        // gets a non-null, empty list and shows no groups.
        if (StringUtils.isEmpty(getDeviceString)) {
            bleDevicesBean = new BLEDevicesBean();
            devicesBeans = new ArrayList<BLEToothBean>();// 绑定的设备
            measureResultsMap = new HashMap<String, ArrayList<BLEMeasureResult>>();// 每个设备的所有测量结果
            bleMeasureResultArrayList = new ArrayList<BLEMeasureResult>();
        } else {
            // The TypeToken gives Gson the full target type. The two fields read from the parsed
            // bean below feed the adapter directly.
            bleDevicesBean = gson.fromJson(getDeviceString, new TypeToken<BLEDevicesBean>() {
            }.getType());
            devicesBeans = bleDevicesBean.getBluetoothDevices();
            measureResultsMap = bleDevicesBean.getMeasureResults();
        }
        // A new adapter is built on each resume rather than refreshed, so the list always matches
        // the freshly parsed bean.
        if (devicesBeans != null) {
            bleDataCollectionAdapter = new BLEDataCollectionAdapter(this, devicesBeans, measureResultsMap);
            ep_listView.setAdapter(bleDataCollectionAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleBackButton:
                finish();
                break;
            // Both the layout and the button inside it open the binding screen, so a tap on either
            // part of the title area works.
            case R.id.titleMessageLayout:
            case R.id.titleMessageButton:
                Intent intent = new Intent(this, BLEDeviceBindingActivity.class);
                startActivity(intent);
                break;
        }
    }
}
