/*
 * Carries one measurement with the device at a fixed address through service binding, scanning and
 * connecting, and reports the outcome through four CallbackListener calls. The constructor's
 * init() sets the device type, wires the scan listener and the receiver listener, and registers
 * the receiver at once. start() binds BluetoothLeService; only when the binding connects and
 * initialize() succeeds does the address scan begin. A match makes the service connect to
 * mDeviceAddress, and from then on the connect, measuring and result events come from the receiver
 * and are passed through unchanged. Every forwarding path calls callbackListener directly, and
 * destory() undoes the binding, the scan and the receiver registration.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.garneno.hol.android.jkda.activity.bluetooth.BLEUtlis;
import com.garneno.hol.android.jkda.activity.bluetooth.BluetoothLeService;
import com.garneno.hol.android.jkda.activity.bluetooth.SampleGattAttributes;

/**
 * 描述：智能多功能设备（血糖、尿酸、总胆固醇）的一次测量：绑定 BluetoothLeService，按地址扫描，
 * 连接，然后转发 IntelligenceReceiver 的回调。start() 之前先调用 setCallbackListener。
 */
public class IntelligenceMeasureUtil {
    private Activity mActivity;
    private String mDeviceAddress;
    private BluetoothLeService mBluetoothLeService;
    private IntelligenceReceiver mIntelligenceReceiver;
    private BluetoothScanUtil bluetoothScanUtil;
    private ServiceConnection mServiceConnection;
    private CallbackListener callbackListener;
    /**
     * These flags keep unBind and destory from unbinding or unregistering twice.
     */
    private boolean isBind = false;
    private boolean isRegister = false;

    public IntelligenceMeasureUtil(Activity activity, String deviceAddress) {
        this.mActivity = activity;
        this.mDeviceAddress = deviceAddress;
        bluetoothScanUtil = new BluetoothScanUtil(activity);
        init();
    }

    public void init() {
        // 多功能设备走 GATT_SERVICE_PRIMARY1 / CHARACTERISTIC_NOTIFY1
        SampleGattAttributes.deviceEquipmentType = 2;
        bluetoothScanUtil.setScanOneDeviceListener(new BluetoothScanUtil.ScanOneDeviceListener() {
            @Override
            public void onScanSuccess(String macAddress) {
                // The null check covers a service that was unbound before this runnable ran.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mBluetoothLeService != null) {
                            // Connects to mDeviceAddress, the same address the scan searched for,
                            // so macAddress is not needed.
                            mBluetoothLeService.connect(mDeviceAddress);
                        }
                    }
                });
            }

            @Override
            public void onScanError() {
                // An error (no adapter, or Bluetooth off) drops the service binding before it is
                // reported.
                unBind();
                callbackListener.onError();
            }

            @Override
            public void onScanFailed() {
                // A timeout is reported as the same onError, but the service stays bound, so
                // startScanDevice can run another scan.
                callbackListener.onError();
            }

            // Not reached in address mode: a success cancels the timer that would call this.
            @Override
            public void onScanSuccessFinish() {

            }
        });
        mIntelligenceReceiver = new IntelligenceReceiver(mActivity, mDeviceAddress);
        mIntelligenceReceiver.setCallbackListener(new IntelligenceReceiver.CallbackListener() {
            @Override
            public void onFinishMeasure(String value, String measures) {
                callbackListener.onFinishMeasure(value, measures);
            }

            @Override
            public void onDisConnected() {
                // A disconnect at any stage is reported as onError.
                callbackListener.onError();
            }

            @Override
            public void onConnectSuccess() {
                callbackListener.onConnectSuccess();
            }

            @Override
            public void onMeasure() {
                callbackListener.onMeasure();
            }
        });
        // From API 33 the export flag can be passed; NOT_EXPORTED limits the receiver to
        // broadcasts from this app or the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mIntelligenceReceiver, BLEUtlis.makeGattUpdateIntentFilter(),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mIntelligenceReceiver, BLEUtlis.makeGattUpdateIntentFilter());
        }
        // Registration happens in the constructor, so destory() has to be called even if start()
        // never was.
        isRegister = true;
    }

    public void start() {
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                // The cast expects the service to be in this process and to return its
                // LocalBinder.
                mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
                if (!mBluetoothLeService.initialize()) {
                    // If the service cannot initialize, the activity is closed without any
                    // callback.
                    mActivity.finish();
                    return;
                }
                startScanDevice();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // The service was lost: the binding is dropped and the measurement is reported as
                // failed.
                unBind();
                callbackListener.onError();
            }
        };
        Intent gattServiceIntent = new Intent(mActivity, BluetoothLeService.class);
        mActivity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // Set when bindService is called, not when the connection arrives, so unBind also works
        // during the wait.
        isBind = true;
    }

    public void startScanDevice() {
        if (bluetoothScanUtil != null) {
            bluetoothScanUtil.scanDeviceByAddress(mActivity, mDeviceAddress);
        }
    }

    public void destory() {
        // Each step is guarded by a flag or a null check, so a second call does nothing more.
        unBind();
        if (bluetoothScanUtil != null) {
            bluetoothScanUtil.destory();
        }
        if (isRegister) {
            mActivity.unregisterReceiver(mIntelligenceReceiver);
            isRegister = false;
        }
    }

    public void unBind() {
        if (mServiceConnection != null && isBind) {
            mActivity.unbindService(mServiceConnection);
            // Cleared so that the null check in the scan success handler skips connect after
            // unbinding.
            mBluetoothLeService = null;
            isBind = false;
        }
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * 上传血糖：带测量时间类型
     */
    public void uploadData(String value, String bloodSugarType) {
        mIntelligenceReceiver.httpRun(value, bloodSugarType);
    }

    /**
     * 上传尿酸、总胆固醇
     */
    public void uploadData() {
        mIntelligenceReceiver.httpRun();
    }

    public interface CallbackListener {
        void onConnectSuccess();

        void onFinishMeasure(String value, String measureType);

        void onMeasure();

        void onError();
    }
}
