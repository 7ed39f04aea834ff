/*
 * Bound service that holds at most one GATT connection: a client binds, gets the service through
 * LocalBinder, calls initialize for the adapter, then connect with a device address. The GATT
 * callback turns state changes, service discovery and characteristic values into broadcasts
 * limited to this app's package, so receivers follow the connection and its data without holding
 * the service. Discovery starts on connect, SampleGattAttributes.notify runs once discovery
 * succeeds, and unbinding closes the connection.
 */
package com.garneno.hol.android.jkda.activity.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 蓝牙 BLE 连接服务：连接设备的 GATT 服务，打开通知通道，把连接状态和设备发来的数据
 * 以 com.example.bluetooth.le.* 广播发出（见 BLEUtlis.makeGattUpdateIntentFilter）。
 */
public class BluetoothLeService extends Service {
    /**
     * Receivers match these action strings exactly, so changing one means changing every filter
     * that listens for it.
     */
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    /**
     * Extra carrying the raw bytes of the characteristic that was read or changed.
     */
    public static final String EXTRA_NOTIFY_DATA = "com.example.bluetooth.le.EXTRA_NOTIFY_DATA";

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Address of the device behind the current GATT object; connect compares against it to reuse
     * that connection.
     */
    private String mBluetoothDeviceAddress;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the GATT object when clients unbind, so the connection does not outlive its
        // users.
        close();
        return super.onUnbind(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Discovery starts only once the link is up; the services are unknown until
            // onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Runs before the discovered broadcast is sent; a failed discovery sends nothing
                // at all.
                SampleGattAttributes.notify(gatt);
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notified values arrive here without a read; both paths send the same broadcast, so
            // receivers need not tell them apart.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());
        }
    };

    private void broadcastUpdate(String action) {
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    private void broadcastUpdate(String action, byte[] data) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        intent.putExtra(EXTRA_NOTIFY_DATA, data);
        sendBroadcast(intent);
    }

    /**
     * 取得蓝牙适配器；没有蓝牙时返回 false
     */
    public boolean initialize() {
        // The adapter is looked up once and kept; later calls only report whether it exists.
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        return mBluetoothAdapter != null;
    }

    /**
     * 连接地址为 address 的设备；同一设备已有连接时重连
     */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        // Same address with a GATT object still held: reconnect on it instead of building a new
        // one.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        // Closes any earlier connection first, so at most one GATT object is held.
        close();
        // autoConnect false asks for a direct connection now rather than waiting for the device to
        // appear.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return mBluetoothGatt != null;
    }

    public BluetoothGatt getGatt() {
        return mBluetoothGatt;
    }

    /**
     * disconnect keeps the GATT object, so connect for the same address can reuse it; close is
     * what releases it.
     */
    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }
}
