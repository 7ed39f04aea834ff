/*
 * Manages the list of bound Bluetooth devices in a swipe-menu list. A swipe action unbinds a
 * device, the add button opens BLEScanActivity, and a row tap opens BLEDeviceManagerActivity. All
 * state comes from the JSON saved under BLEDataCollectionActivity.BINDDEVICE. hasBindDivece parses
 * it into bleDevicesBean, devicesBeans and measureResultsMap, and onResume calls it before
 * setAdapter so every return shows the saved state. Unbinding edits those parsed objects, writes
 * the bean back under the same key and redraws. Leaving by the title back button or the back key
 * goes to the data-collection screen while any device stays bound, otherwise to MainActivity.
 */
package com.garneno.hol.android.jkda.activity.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEDevicesBean;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEMeasureResult;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEToothBean;
import com.garneno.hol.android.jkda.adapter.BLEDeviceBindingAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenu;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuItem;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;

public class BLEDeviceBindingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(id = R.id.titleBackButton, click = true)
    private Button titleBackButton;

    @BindView(id = R.id.titleBarTxtValue, click = true)
    private TextView titleBarTxtValue;

    private TextView tv_add_ble_device;
    private SwipeMenuListView swipListView;
    private LinearLayout ll_defout;
    private ImageView iv_defout_bg;

    /**
     * Created by the first setAdapter call that finds devices and reused by later calls.
     * onItemClick reads the tapped device from it.
     */
    private BLEDeviceBindingAdapter bleDeviceBindingAdapter;
    private BLEDevicesBean bleDevicesBean;
    private ArrayList<BLEToothBean> devicesBeans;

    /**
     * Per-device measurement results keyed by Bluetooth address; isContainsDevice drops a removed
     * device's entry from it.
     */
    private HashMap<String, ArrayList<BLEMeasureResult>> measureResultsMap;
    private Gson gson = new Gson();

    @Override
    public void setRootView() {
        setContentView(R.layout.ble_device_binding);
    }

    @Override
    public void RunBack(HttpBackResult backret) {

    }

    @Override
    public void initData() {
        super.initData();
        initView();
    }

    private void initView() {
        setTitleBar(titleBarTxtValue, "设备绑定", titleBackButton);
        tv_add_ble_device = (TextView) findViewById(R.id.tv_add_ble_device);
        swipListView = (SwipeMenuListView) findViewById(R.id.lv_device_binding);
        ll_defout = (LinearLayout) findViewById(R.id.ll_defout);
        iv_defout_bg = (ImageView) findViewById(R.id.iv_defout_bg);

        tv_add_ble_device.setOnClickListener(this);
        // Row taps go to onItemClick, which opens the manager screen for that device; swipe-menu
        // taps are handled separately in initSwipListView.
        swipListView.setOnItemClickListener(this);
        initSwipListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before setAdapter, which reads the fields this call fills; together they
        // refresh the list after another screen has changed the saved devices.
        hasBindDivece();
        setAdapter();
    }

    private void setAdapter() {
        // An empty or missing device list hides the list and shows the ll_defout placeholder
        // instead.
        if (devicesBeans == null || devicesBeans.size() == 0) {
            swipListView.setVisibility(View.GONE);
            ll_defout.setVisibility(View.VISIBLE);
        } else {
            swipListView.setVisibility(View.VISIBLE);
            ll_defout.setVisibility(View.GONE);
            // The first time devices exist, the adapter is built with the device list and the
            // result map. Later calls only swap in the reloaded device list and tell the view to
            // redraw.
            if (bleDeviceBindingAdapter == null) {
                bleDeviceBindingAdapter = new BLEDeviceBindingAdapter(this, bleDevicesBean.getBluetoothDevices(), bleDevicesBean.getMeasureResults());
                swipListView.setAdapter(bleDeviceBindingAdapter);
            } else {
                bleDeviceBindingAdapter.setDevicesBeans(bleDevicesBean.getBluetoothDevices());
                bleDeviceBindingAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initSwipListView() {
        // 创建滑动菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each swipe menu gets one red item, 70 dp wide, labelled 解除绑定 (unbind). As the
                // only item, it arrives as index 0 in onMenuItemClick.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FF0000")));
                deleteItem.setWidth(dp2px(70));
                deleteItem.setTitle("解除绑定");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        swipListView.setMenuCreator(creator);
        // 点击菜单事件调用
        swipListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        if (devicesBeans != null) {
                            // The removal happens inside isContainsDevice, called in this
                            // condition. It deletes the matching device from devicesBeans and its
                            // results from measureResultsMap.
                            if (isContainsDevice(devicesBeans, devicesBeans.get(position).getBluetoothDevice())) {
                            }
                        }
                        // The whole bean is serialized and written under the shared key, then
                        // setAdapter redraws from the edited in-memory list. Removing the last
                        // device leaves devicesBeans empty, so the list hides and the placeholder
                        // appears.
                        String strJson = gson.toJson(bleDevicesBean);
                        GlobalUtil.sharedPreferencesSaveOrUpdate(BLEDeviceBindingActivity.this,
                                BLEDataCollectionActivity.BINDDEVICE, strJson);// 持久化绑定数据
                        setAdapter();
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleBackButton:
                backActivity();
                break;
            case R.id.tv_add_ble_device:
                // JELLY_BEAN_MR1 is API 17, so scanning opens only on API 18 (Android 4.3) or
                // later, the first level with the platform BLE APIs. Older systems get a toast
                // instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Intent intent = new Intent(this, BLEScanActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "需要Android4.3以上系统");
                }
                break;
        }
    }

    /**
     * Converts dp to pixels using the screen density, then truncates. At density 2.0, dp2px(70)
     * gives 140 pixels; at 1.5 it gives 105.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(this, BLEDeviceManagerActivity.class);
        // BLEDeviceManagerActivity reads this extra back with getParcelable under the same
        // "device" key, so the adapter item must go in as a Parcelable.
        intent.putExtra("device", bleDeviceBindingAdapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = false;
        // Back is routed through backActivity and reported as handled (true), so the default back
        // handling does not run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backActivity();
            onKeyDown = true;
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    private void backActivity() {
        // Re-reads the saved data first, so the choice below follows the latest saved state rather
        // than the fields from the last resume.
        hasBindDivece();
        if (devicesBeans != null && devicesBeans.size() > 0) {
            Intent intent = new Intent(this, BLEDataCollectionActivity.class);
            // If BLEDataCollectionActivity is already in the task, CLEAR_TOP closes every activity
            // above it rather than stacking another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Loads the saved bound-device JSON into bleDevicesBean, devicesBeans and measureResultsMap.
     * With nothing saved, it creates an empty bean and list and leaves measureResultsMap
     * unchanged.
     */
    public void hasBindDivece() {
        String getDeviceString = GlobalUtil.sharedPreferencesRead(BLEDeviceBindingActivity.this,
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

    /**
     * Finds the first device whose Bluetooth address equals the given device's address. It removes
     * that device from the list and its results from measureResultsMap, then returns true. With no
     * match it returns false and changes nothing. Every bean must hold a non-null device, or
     * reading its address throws.
     */
    private Boolean isContainsDevice(ArrayList<BLEToothBean> bleToothBeans, BluetoothDevice bluetoothDevice) {
        for (BLEToothBean bleToothBean : bleToothBeans) {
            String mAddress = bleToothBean.getBluetoothDevice().getAddress();
            if (mAddress.equals(bluetoothDevice.getAddress())) {
                // Returning right after the removal means the for-each iterator never advances
                // over the modified list, which would throw ConcurrentModificationException.
                bleToothBeans.remove(bleToothBean);
                if (measureResultsMap != null) {
                    measureResultsMap.remove(mAddress);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
