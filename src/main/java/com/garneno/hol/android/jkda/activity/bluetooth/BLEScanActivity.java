/*
 * Scans for Bluetooth Low Energy devices, lists them, and on leaving opens a binding screen when
 * stored devices exist. initData loads the stored device list from shared preferences. onResume
 * calls scan() while nothing has been found; scan() checks the adapter, asks the user to enable
 * Bluetooth if it is off, and otherwise starts an LE scan. mLeScanCallback feeds found devices
 * into the list adapter and sets hasDevice. A delayed runnable ends the scan after SCAN_STOP and
 * offers a retry dialog if the list stayed empty. backActivity is the shared exit for the back
 * key, the title button and the dialogs.
 */
package com.garneno.hol.android.jkda.activity.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEDevicesBean;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEToothBean;
import com.garneno.hol.android.jkda.adapter.BLEScanAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.DialogModel;

import java.util.ArrayList;

/**
 * 搜索界面
 */
public class BLEScanActivity extends BaseActivity {

    /**
     * Parses the JSON stored under the "Devices" preference key back into a BLEDevicesBean.
     */
    private Gson gson = new Gson();

    private LinearLayout ll_loading;

    @BindView(id = R.id.titleBarTxtValue, click = true)
    private TextView titleBarTxtValue;
    // 标题栏
    @BindView(id = R.id.titleBackButton, click = true)
    private Button titleBackButton;

    private ImageView iv_loading;
    /* 显示扫描到的蓝牙设备  */
    private ListView lv_device_scan;
    /*  设备适配器  */
    private BLEScanAdapter bleScanAdapter;
    /* 蓝牙工具类  */
    private BLEUtlis bleUtlis;
    //蓝牙设备
    private BluetoothAdapter mBluetoothAdapter;

    private  AnimationDrawable animationDrawable;
    //是否搜索到设备
    private boolean hasDevice=false;
    /*以绑定的设备集合*/
    private BLEDevicesBean bleDevicesBean;
    /*是否搜索中*/
    private boolean mScanning;

    private ArrayList<BLEToothBean> devicesBeans;
    private Handler mHandler;

    // Stops scanning after 15 seconds.
    private static final long SCAN_STOP=15*1000;


    @Override
    public void setRootView() {
        setContentView(R.layout.ble_scan);
    }

    @Override
    public void initData() {
        super.initData();
        initView();

    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    @TargetApi(18)
    private void initView(){
        setTitleBar(titleBarTxtValue,"设备搜索",titleBackButton);
        lv_device_scan = (ListView) findViewById(R.id.lv_device_scan);
        iv_loading=(ImageView)findViewById(R.id.iv_loading);
        ll_loading=(LinearLayout)findViewById(R.id.ll_loading);
        // The handler carries the delayed stop runnable, so onDestroy can remove it again.
        mHandler = new Handler();
        //读取绑定的设备（持久化）
        hasBindDivece();


    }
    private void scan(){
        ll_loading.setVisibility(View.VISIBLE);
        // The cast needs iv_loading's background to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) iv_loading.getBackground();
        animationDrawable.start();
        bleUtlis=new BLEUtlis(BLEScanActivity.this);
        // A null adapter means chechBLE found no usable Bluetooth, and the method stops with the
        // loading view still shown.
        mBluetoothAdapter=bleUtlis.chechBLE();
        if(mBluetoothAdapter!=null){
            if(!mBluetoothAdapter.isEnabled()){
                //蓝牙未打开，提示打开
                showBleOpen();
            }else{
                //蓝牙已打开，开始扫描
                bleScanAdapter=new BLEScanAdapter(this);
                lv_device_scan.setAdapter(bleScanAdapter);
                if(!mScanning){
                    scanLeDevice(true);
                }
            }
        }
    }
    /**
     * 已经绑定的设备
     */
    public void hasBindDivece(){
        String getDeviceString = GlobalUtil.sharedPreferencesRead(this,"Devices");
        // With nothing stored yet, an empty bean and an empty list are created so later size
        // checks find zero devices.
        if(StringUtils.isEmpty(getDeviceString)){
            //第一次添加
            bleDevicesBean=new BLEDevicesBean();
            devicesBeans=new ArrayList<BLEToothBean>();
        }else{
            bleDevicesBean=gson.fromJson(getDeviceString,new TypeToken<BLEDevicesBean>() {}.getType());
            // The stored bean's list may itself be null, which is why backActivity checks for null
            // before reading its size.
            devicesBeans =bleDevicesBean.getBluetoothDevices();
        }
    }
    @TargetApi(18)
    @Override
    protected void onResume() {
        super.onResume();
        if(hasDevice){
            // The adapter's own list is handed back to it; if that list exists but is empty, the
            // screen exits through backActivity instead of rescanning.
            ArrayList<BLEToothBean> bleToothBeans=bleScanAdapter.getmLeDevices();
            //更新
            bleScanAdapter.setmLeDevices(bleToothBeans);
            //没有设备时返回
            if(bleToothBeans!=null&&bleToothBeans.size()==0){
                backActivity();
            }
        }else{
            //重新扫描
            scan();
        }
    }

    /**
     * 执行扫描
     * @param enable
     */
    @TargetApi(18)
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(runnable, SCAN_STOP);
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }

    }

    Runnable runnable = new Runnable() {
        @TargetApi(18)
        @Override
        public void run() {
            animationDrawable.stop();
            ll_loading.setVisibility(View.GONE);
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            if (bleScanAdapter != null) {
                ArrayList ds = bleScanAdapter.getmLeDevices();
                // The retry dialog appears only when no device was found in any scan and the list
                // exists but is empty; a null list shows nothing.
                if (!hasDevice && (ds != null && ds.size() == 0)) {
                    scanDialog();
                }
            }
        }
    };


    /**
     * 搜索到设备回调
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,byte[] scanRecord) {
                    // The scan callback is not guaranteed to run on the main thread, so the list
                    // and views are updated through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view changes happen only when addDevice returns true; the first
                            // such device hides the loading indicator and shows the list.
                            if (bleScanAdapter != null && ( bleScanAdapter.addDevice(device))) {
                                hasDevice=true;
                                animationDrawable.stop();
                                ll_loading.setVisibility(View.GONE);
                                lv_device_scan.setVisibility(View.VISIBLE);
                                bleScanAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            };
    /**
     *提示打开蓝牙
     */
    private void showBleOpen(){
        // The dialog cannot be cancelled and its key listener swallows the back key, so the user
        // must pick one of the two buttons.
        final DialogModel exitDialog = new DialogModel(this, "", "打开蓝牙来允许\"健康998\"连接到配件", null, "取消", "设置", false);
        if(!exitDialog.isShowing()){
            exitDialog.show();
        }
        exitDialog.setOnKeyListener(keylistener);
        exitDialog.setCancelable(false);
        exitDialog.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Dismissing through button2 finishes the activity without going through
                // backActivity, so the binding screen is not opened.
                finish();
            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        });
    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back press, where the repeat count is 0, is consumed; returning true
            // keeps the dialog open.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        };
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.titleBackButton:
                backActivity();
                break;
            default:
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backActivity();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * 返回
     */
    private void backActivity(){
        // The stored list is read again so the choice uses what is persisted now, not the copy
        // loaded in initView.
        hasBindDivece();
        if(devicesBeans!=null&&devicesBeans.size()>0){
            //开始检查是否绑定用户
            Intent intent=new Intent(this,BLEDeviceBindingActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing binding screen in the task and clears the
            // activities above it instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // The activity finishes whether or not the binding screen was started.
        finish();
    }

    //未搜索到设备时提示
    private void scanDialog(){
        final DialogModel exitDialog = new DialogModel(this, "", "未搜索到智能设备,请确认设备已启动,是否继续?", null, "取消", "继续", "true");
        if(!exitDialog.isShowing()){
            exitDialog.show();
        }
        exitDialog.setOnKeyListener(keylistener);
        exitDialog.setCancelable(false);
        exitDialog.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                backActivity();
            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Retrying goes through scan(), which rebuilds the adapter and re-checks that
                // Bluetooth is enabled.
                scan();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mScanning=false;
        // Removing the pending runnable stops it from touching views or the scanner after the
        // activity is destroyed.
        if(mHandler!=null){
            mHandler.removeCallbacks(runnable);
        }
        if (mBluetoothAdapter!=null){
            // Stopping the scan here ends it even when the activity is destroyed before the
            // 15-second stop runs.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }

    }

    /**
     * These lifecycle overrides only delegate to the base class; view setup is done in setRootView
     * and initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
