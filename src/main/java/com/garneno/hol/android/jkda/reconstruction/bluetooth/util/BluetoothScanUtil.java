/*
 * Runs one Bluetooth LE scan at a time, in a mode chosen by targetAddress. With an address, the
 * scan stops at the first device with that address and reports it to ScanOneDeviceListener;
 * without one, every named device is reported to ScanDeviceListListener until time runs out. Both
 * entry points go through startScan, which gets the adapter, reports onScanError if the adapter is
 * missing or off, and otherwise arms a 15 s timer and starts startLeScan. Scan results may arrive
 * off the main thread, so they are handed to the UI thread; that is where hasFound, isScaning and
 * the listeners are read and written, alongside the timer. When the timer fires, the scan stops
 * and the listeners get onScanSuccessFinish or onScanFailed depending on hasFound; destory()
 * cancels the timer and stops the scan without any callback.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garneno.hol.android.jkda.activity.bluetooth.BLEUtlis;

/**
 * 描述：蓝牙扫描：按设备名扫描设备列表，或按地址扫描某一台设备
 */
public class BluetoothScanUtil {
    /**
     * 扫描时长
     */
    private static final long SCAN_STOP = 15 * 1000;

    /**
     * True from startScan until stopScan; checked again on the UI thread, because a result posted
     * before stopScan can still run after it.
     */
    public boolean isScaning = false;

    private Context mContext;
    private Activity mActivity;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Bound to the main looper, so the timer and posted results run on the UI thread even if this
     * object was built on another thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ScanDeviceListListener scanDeviceListListener;
    private ScanOneDeviceListener scanOneDeviceListener;
    /**
     * 按地址扫描时的地址；按名称扫描时为 null
     */
    private String targetAddress;
    /**
     * Set by any reported result; decides between onScanSuccessFinish and onScanFailed when the
     * timer fires.
     */
    private boolean hasFound;

    public BluetoothScanUtil(Context context) {
        mContext = context;
    }

    public void initBluetoothAdapter() {
        // Looked up once and cached; stays null if the system returns no BluetoothManager.
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        initBluetoothAdapter();
        return mBluetoothAdapter;
    }

    /**
     * 提示用户打开蓝牙
     */
    public void showBleOpen() {
        // Does nothing until an adapter has been found; uses the context when no activity has been
        // given yet.
        if (mBluetoothAdapter != null) {
            new BLEUtlis(mActivity != null ? mActivity : mContext).showBleOpen(mBluetoothAdapter);
        }
    }

    /**
     * 扫描设备，每找到一台有名称的设备回调 onScanSuccess(地址, 名称)；deviceName 由调用方筛选
     */
    public void scanDeviceByName(Activity activity, String deviceName) {
        // deviceName is not used; clearing targetAddress is what selects list mode.
        targetAddress = null;
        startScan(activity);
    }

    /**
     * 扫描地址为 deviceAddress 的设备，找到后停止扫描并回调 onScanSuccess(地址)
     */
    public void scanDeviceByAddress(Activity activity, String deviceAddress) {
        targetAddress = deviceAddress;
        startScan(activity);
    }

    private void startScan(Activity activity) {
        // The activity is kept both for runOnUiThread and for the prompt to turn Bluetooth on.
        mActivity = activity;
        initBluetoothAdapter();
        if (mBluetoothAdapter == null) {
            // With no adapter, whichever listeners are set get onScanError, and no scan or timer
            // starts.
            onError();
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            showBleOpen();
            // If Bluetooth is off, the user is prompted and the scan is reported as an error at
            // once; the caller must start the scan again.
            onError();
            return;
        }
        hasFound = false;
        isScaning = true;
        // Removing the old timer first means a repeated startScan leaves a single deadline, 15 s
        // after the latest call.
        mHandler.removeCallbacks(stopRunnable);
        mHandler.postDelayed(stopRunnable, SCAN_STOP);
        // stopLeScan is given this same callback object, which is how the scan it started gets
        // stopped.
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    private void onError() {
        if (scanDeviceListListener != null) {
            scanDeviceListListener.onScanError();
        }
        if (scanOneDeviceListener != null) {
            scanOneDeviceListener.onScanError();
        }
    }

    /**
     * 扫描时间到：找到过设备为扫描完成，否则为扫描失败
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
            // Example: in list mode, two named devices within 15 s give two onScanSuccess calls
            // and then onScanSuccessFinish; no device gives onScanFailed.
            if (hasFound) {
                if (scanDeviceListListener != null) {
                    scanDeviceListListener.onScanSuccessFinish();
                }
                if (scanOneDeviceListener != null) {
                    scanOneDeviceListener.onScanSuccessFinish();
                }
            } else {
                if (scanDeviceListListener != null) {
                    scanDeviceListListener.onScanFailed();
                }
                if (scanOneDeviceListener != null) {
                    scanOneDeviceListener.onScanFailed();
                }
            }
        }
    };

    private void stopScan() {
        // Cleared before stopLeScan so that results already queued are dropped by the isScaning
        // checks.
        isScaning = false;
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Results that arrive after stopScan are dropped here, before anything is posted.
            if (device == null || !isScaning) {
                return;
            }
            final String address = device.getAddress();
            final String name = device.getName();
            Runnable found = new Runnable() {
                @Override
                public void run() {
                    if (targetAddress != null) {
                        // Checked again because a second matching result can be queued before the
                        // first one stops the scan; the check limits onScanSuccess to one call.
                        if (isScaning && targetAddress.equals(address)) {
                            hasFound = true;
                            // Cancelling the timer means no onScanSuccessFinish or onScanFailed
                            // follows a success in address mode.
                            mHandler.removeCallbacks(stopRunnable);
                            stopScan();
                            if (scanOneDeviceListener != null) {
                                scanOneDeviceListener.onScanSuccess(address);
                            }
                        }
                    } else if (name != null) {
                        // Every named device is reported; the listener keeps the ones it wants.
                        hasFound = true;
                        // Duplicates are not removed here, so a device seen more than once is
                        // reported each time.
                        if (scanDeviceListListener != null) {
                            scanDeviceListListener.onScanSuccess(address, name);
                        }
                    }
                }
            };
            // Both paths land on the UI thread, where the shared fields above are handled.
            if (mActivity != null) {
                mActivity.runOnUiThread(found);
            } else {
                mHandler.post(found);
            }
        }
    };

    public void destory() {
        // Cancelling the timer means no finish or failure callback arrives after destory().
        mHandler.removeCallbacks(stopRunnable);
        if (isScaning) {
            stopScan();
        }
    }

    public void setScanDeviceListListener(ScanDeviceListListener scanDeviceListListener) {
        this.scanDeviceListListener = scanDeviceListListener;
    }

    public void setScanOneDeviceListener(ScanOneDeviceListener scanOneDeviceListener) {
        this.scanOneDeviceListener = scanOneDeviceListener;
    }

    public interface ScanDeviceListListener {
        void onScanSuccess(String targetDeviceAddress, String targetDevicename);

        void onScanFailed();

        void onScanError();

        void onScanSuccessFinish();
    }

    public interface ScanOneDeviceListener {
        void onScanSuccess(String macAddress);

        void onScanError();

        void onScanFailed();

        void onScanSuccessFinish();
    }
}
