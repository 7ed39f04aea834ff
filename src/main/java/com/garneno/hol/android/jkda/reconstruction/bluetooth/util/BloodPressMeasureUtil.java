/*
 * Drives one blood-pressure measurement against a device at a known address. The constructor
 * registers a BloodPressReceiver for GATT broadcasts. start() binds BluetoothLeService; once the
 * service initializes, it scans for the address, connects on the UI thread and keeps the resulting
 * BluetoothGatt. The receiver's callbacks are relayed to the caller's CallbackListener, and its
 * send requests are written to that stored GATT. destory() undoes the bind and the registration,
 * and callers set the listener before start() because every callback calls it directly.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garneno.hol.android.jkda.activity.bluetooth.BLEUtlis;
import com.garneno.hol.android.jkda.activity.bluetooth.BluetoothLeService;
import com.garneno.hol.android.jkda.activity.bluetooth.SampleGattAttributes;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;

public class BloodPressMeasureUtil {
    private static final String BLOOD02 = "blood02";
    private Activity mActivity;
    private String mDeviceAddress;
    private BluetoothAdapter mBtAdapter;
    private BluetoothLeService mBluetoothLeService;
    private BluetoothGatt mBluetoothGatt;
    private boolean isBind = false;
    private BloodPressReceiver mBloodPressReceiver;
    private boolean isRegister = false;//注册状态
    private BluetoothScanUtil bluetoothScanUtil;
    private ServiceConnection mServiceConnection;
    private CallbackListener callbackListener;

    public BloodPressMeasureUtil(Activity mActivity,String mDeviceAddress){
        this.mActivity = mActivity;
        this.mDeviceAddress = mDeviceAddress;
        bluetoothScanUtil = new BluetoothScanUtil(mActivity);
        init();
    }
    public void init(){
        // Writes a static field of SampleGattAttributes, so the value is shared with any other
        // code reading it rather than held per instance.
        SampleGattAttributes.deviceEquipmentType = 1;
        bluetoothScanUtil.setScanOneDeviceListener(new BluetoothScanUtil.ScanOneDeviceListener() {
            @Override
            public void onScanSuccess(String macAddress) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service is null before binding completes and after unBind, so a scan
                        // result arriving at either time is ignored.
                        if (mBluetoothLeService != null) {
                            if (mBluetoothLeService.connect(mDeviceAddress)) {
                                // The GATT is kept only when connect reports success; until then
                                // mBluetoothGatt stays null and the send calls below receive null.
                                mBluetoothGatt = mBluetoothLeService.getGatt();
                            }
                        }
                    }
                });
            }

            @Override
            public void onScanError() {
                // Unlike onScanFailed, a scan error also releases the service binding before
                // reporting.
                unBind();
                callbackListener.onError();
            }

            @Override
            public void onScanFailed() {
                callbackListener.onError();
            }

            @Override
            public void onScanSuccessFinish() {

            }
        });
        // Resets the stored "blood02" value to an empty string at the start of each session.
        GlobalUtil.sharedPreferencesSaveOrUpdate(mActivity,BLOOD02,"");
        mBloodPressReceiver = new BloodPressReceiver(mActivity);
        mBloodPressReceiver.setCallbackListener(new BloodPressReceiver.CallbackListener() {
            @Override
            public void onConnectSuccess() {
                callbackListener.onConnectSuccess();
            }

            @Override
            public void onDisConnected() {
                callbackListener.onError();
            }

            @Override
            public void onMeasure(String heighB) {
                callbackListener.onMeasure(heighB);
            }

            @Override
            public void onFinishMeasure(String heighB, String lowB, String pulse) {
                callbackListener.onFinishMeasure(heighB,lowB,pulse);
            }

            @Override
            public void onSendMessage() {
                // Each send request from the receiver goes to the GATT stored on scan success,
                // using the BLEUtlis package builder that matches the request.
                SampleGattAttributes.sendMessage(mBluetoothGatt, BLEUtlis.getSendData());

            }

            @Override
            public void onSendMessageForMeasure() {
                SampleGattAttributes.sendMessage(mBluetoothGatt, BLEUtlis.getMeasurementPackage());
            }

            @Override
            public void onSendMessageForResult() {
                SampleGattAttributes.sendMessage(mBluetoothGatt,BLEUtlis.getResultPackage());
            }
        });
        // The receiver is registered from the constructor, so broadcasts may arrive before
        // start(). isRegister lets destory unregister exactly once, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        mActivity.registerReceiver(mBloodPressReceiver, BLEUtlis.makeGattUpdateIntentFilter());
        isRegister = true;
    }

    public void start(){
        mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
                // If the service cannot initialize, the host activity is finished and no scan
                // starts.
                if (!mBluetoothLeService.initialize()) {
                    mActivity.finish();
                    return;
                }
                startScanDevice();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                unBind();
                callbackListener.onError();
            }
        };
        Intent gattServiceIntent = new Intent(mActivity, BluetoothLeService.class);
        mActivity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // isBind is set as soon as bindService is called, not when the connection arrives, so
        // unBind can also release a binding that is still pending.
        isBind = true;
    }

    public void destory(){
        unBind();

        if (isRegister) {
            mActivity.unregisterReceiver(mBloodPressReceiver);
            isRegister = false;
        }
    }

    public void unBind(){
        // Guarding on isBind makes repeated calls harmless; unbinding a connection that is not
        // bound would throw IllegalArgumentException.
        if (mServiceConnection != null && isBind) {

            mActivity.unbindService(mServiceConnection);
            mBluetoothLeService = null;
            isBind = false;
        }
    }
    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public interface CallbackListener {
        void onConnectSuccess();
        void onError();
        void onMeasure(String heighB);
        void onFinishMeasure(String heighB, String lowB, String pulse);
    }

    public void startScanDevice() {
        if (bluetoothScanUtil != null){
            bluetoothScanUtil.scanDeviceByAddress(mActivity,mDeviceAddress);
        }
    }

    public void startMeasure(){
        // The two packages are sent only when the adapter is on; otherwise bluetoothScanUtil is
        // asked to prompt for enabling Bluetooth and nothing is sent. With a null adapter, nothing
        // happens at all.
        mBtAdapter = bluetoothScanUtil.getBluetoothAdapter();
        // If Bluetooth is disabled, asks the user to enable it.
        if (null != mBtAdapter) {
            if (!mBtAdapter.isEnabled()) {
                bluetoothScanUtil.showBleOpen();
            } else {
                SampleGattAttributes.sendMessage(mBluetoothGatt, BLEUtlis.getSendData());
                SampleGattAttributes.sendMessage(mBluetoothGatt, BLEUtlis.getDeviceInfoPackage());
            }
        }
    }

    public void uploadData(){
        // The upload carries whatever readings the receiver stored in its upload bean while
        // parsing the result packet.
        mBloodPressReceiver.httpRun();
    }
}
