/*
 * Connects to one blood-glucose meter at a fixed Bluetooth address and passes its readings to a
 * caller-supplied CallbackListener. The constructor calls init, which sets up the scan listener
 * and registers a BloodSugarReceiver for GATT broadcasts. start then binds BluetoothLeService.
 * Once the service is bound, a scan is started for the address. When the scan succeeds, the
 * service connects and the GATT handle is stored. The receiver's events are forwarded to the
 * listener, and each command request is written to that stored GATT. destory undoes the binding
 * and the registration.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.garneno.hol.android.jkda.activity.bluetooth.BLEUtlis;
import com.garneno.hol.android.jkda.activity.bluetooth.BluetoothLeService;
import com.garneno.hol.android.jkda.activity.bluetooth.SampleGattAttributes;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;

public class BloodSugarMeasureUtil {
    private static final String BLOOD02 = "blood02";
    private BloodSugarReceiver mBloodSugarReceiver;
    private Activity mActivity;
    private BluetoothGatt mBluetoothGatt;
    private CallbackListener callbackListener;
    private BluetoothScanUtil bluetoothScanUtil;
    private BluetoothLeService mBluetoothLeService;
    private String mDeviceAddress;
    private ServiceConnection mServiceConnection = null;
    private BluetoothAdapter mBtAdapter;
    /**
     * These flags record whether bindService and registerReceiver have run, so each is undone at
     * most once. Android throws IllegalArgumentException when asked to unbind or unregister
     * something that is not bound or registered.
     */
    private boolean isBind = false;
    private boolean isRegister = false;

    public BloodSugarMeasureUtil(Activity activity, String mDeviceAddress) {
        this.mActivity = activity;
        this.mDeviceAddress = mDeviceAddress;
        bluetoothScanUtil = new BluetoothScanUtil(activity);
        init();
    }

    /**
     * Runs once from the constructor, which means the receiver is registered before start is
     * called. Every listener created here reads callbackListener only when an event fires.
     */
    public void init() {
        // The value is written to a static field, so it is seen by every other user of
        // SampleGattAttributes.
        SampleGattAttributes.deviceEquipmentType = 1;
        bluetoothScanUtil.setScanOneDeviceListener(new BluetoothScanUtil.ScanOneDeviceListener() {

            @Override
            public void onScanSuccess(String deviceAddress) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service is set only after onServiceConnected and is cleared by
                        // unBind. A scan result that arrives after unbinding therefore opens no
                        // connection.
                        if (mBluetoothLeService != null) {
                            final boolean result = mBluetoothLeService.connect(mDeviceAddress);
                            if (result) {
                                // The handle is stored only when connect returns true. It is the
                                // target of every later command write, from both onSendMessage and
                                // startMeasure.
                                mBluetoothGatt = mBluetoothLeService.getGatt();
                            }
                        }
                    }
                });
            }

            @Override
            public void onScanFailed() {
                callbackListener.onError();
            }

            @Override
            public void onScanError() {
                // Unlike onScanFailed, a scan error also releases the service before the error is
                // reported.
                unBind();
                callbackListener.onError();
            }

            @Override
            public void onScanSuccessFinish() {

            }
        });

        // Writes an empty string under the key, replacing any value stored for it by an earlier
        // session.
        GlobalUtil.sharedPreferencesSaveOrUpdate(mActivity, BLOOD02, "");
        mBloodSugarReceiver = new BloodSugarReceiver(mActivity);
        mBloodSugarReceiver.setCallbackListener(new BloodSugarReceiver.CallbackListener() {
            @Override
            public void onConnectSuccess() {
                callbackListener.onConnectSuccess();
            }

            @Override
            public void onDisConnected() {
                callbackListener.onError();
            }

            @Override
            public void onMeasure(String BloodSugar) {
                callbackListener.onMeasure(BloodSugar);
            }

            @Override
            public void onFinishMeasure(String BloodSugar) {
                callbackListener.onFinishMeasure(BloodSugar);
            }

            // The receiver asks for this after certain device packets. The answer is the payload
            // from BLEUtlis.getSendData, written to the stored GATT.
            @Override
            public void onSendMessage() {
                SampleGattAttributes.sendMessage(mBluetoothGatt, BLEUtlis.getSendData());
            }
        });
        // From API 33 on, the receiver is registered as not exported, so only broadcasts from
        // inside this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mBloodSugarReceiver, BLEUtlis.makeGattUpdateIntentFilter(),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mBloodSugarReceiver, BLEUtlis.makeGattUpdateIntentFilter());
        }
        isRegister = true;
    }

    /**
     * The service may be created by this bind. If initialize fails, the activity is closed and no
     * scan runs. onServiceDisconnected unbinds and reports an error.
     */
    public void start() {
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
                if (!mBluetoothLeService.initialize()) {
                    mActivity.finish();
                    return;
                }
                startScanDevice();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                unBind();
                callbackListener.onError();
            }
        };
        Intent gattServiceIntent = new Intent(mActivity, BluetoothLeService.class);
        mActivity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        isBind = true;
    }

    public void destory() {
        unBind();
        if (isRegister) {
			mActivity.unregisterReceiver(mBloodSugarReceiver);
            isRegister = false;
        }
    }

    public void unBind() {
        if (mServiceConnection != null && isBind) {
            mActivity.unbindService(mServiceConnection);
            mBluetoothLeService = null;
            isBind = false;
        }
    }

    /**
     * This must be set before start, because every forwarded callback uses the listener without a
     * null check.
     */
    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * 功能: 开始扫描血糖设备
     */
    public void startScanDevice() {
        if (bluetoothScanUtil != null) {
            bluetoothScanUtil.scanDeviceByAddress(mActivity, mDeviceAddress);
        }
    }

    /**
     * 功能: 发送血糖测量指令
     */
    public void startMeasure() {
        // If the adapter is off, the user is asked to turn it on and no command is sent. A null
        // adapter means nothing happens at all.
        mBtAdapter = bluetoothScanUtil.getBluetoothAdapter();
        if (mBtAdapter != null) {
            if (!mBtAdapter.isEnabled()) {
                bluetoothScanUtil.showBleOpen();
            } else {
                SampleGattAttributes.sendMessage(mBluetoothGatt, BLEUtlis.getSendData());
            }
        }
    }

    /**
     * The receiver uploads the check time and value from the last record it parsed, together with
     * the type given here.
     */
    public void uploadData(String BloodSugar, String BloodSugarType) {
        mBloodSugarReceiver.httpRun(BloodSugar, BloodSugarType);
    }

    public interface CallbackListener {
        void onConnectSuccess();

        void onError();

        void onMeasure(String BloodSugar);

        void onFinishMeasure(String BloodSugar);
    }

}
