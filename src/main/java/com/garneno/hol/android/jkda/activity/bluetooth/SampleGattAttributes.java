/*
 * Holds the device's service, characteristic and descriptor UUIDs and three static helpers that
 * act on a connected BluetoothGatt. sendMessage turns a hex string into bytes through
 * BLEUtlis.hexToBytes and writes it to the writable characteristic. notify enables notifications
 * on the service picked by the shared static deviceEquipmentType, and readMessage requests a read.
 * Each returns false when the gatt, service or characteristic is missing, and any data arrives
 * later through the gatt callback.
 */
package com.garneno.hol.android.jkda.activity.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import java.util.UUID;

public class SampleGattAttributes {
    /**
     * Shared static switch read only by notify. It must be 1 or 2 before notify is called, and any
     * other value leaves the service null, so notify returns false.
     */
    public static int deviceEquipmentType;
    public static String GATT_SERVICE_PRIMARY = "00001000-0000-1000-8000-00805f9b34fb";
    public static String GATT_SERVICE_PRIMARY1 = "00001808-0000-1000-8000-00805f9b34fb";
    public static String CHARACTERISTIC_WRITEABLE = "00001001-0000-1000-8000-00805f9b34fb";
    public static String CHARACTERISTIC_NOTIFY = "00001002-0000-1000-8000-00805f9b34fb";
    public static String CHARACTERISTIC_NOTIFY1 = "00002a18-0000-1000-8000-00805f9b34fb";
    /**
     * The standard Client Characteristic Configuration descriptor. Writing the enable value to it
     * tells the peripheral to send notifications.
     */
    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    public static String CHARACTERISTIC_READABLE = "00001003-0000-1000-8000-00805f9b34fb";

    /**
     * 发送数据
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean sendMessage(BluetoothGatt gatt, String message) {
        boolean isSuccess = false;
        // A null gatt or a null or empty message returns false without touching the connection.
        if (gatt != null && message != null && message.length() != 0) {
            BluetoothGattService service = gatt.getService(UUID.fromString(GATT_SERVICE_PRIMARY));
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(CHARACTERISTIC_WRITEABLE));
                if (characteristic != null) {
                    byte[] data = BLEUtlis.hexToBytes(message);
                    characteristic.setValue(data);
                    // With no-response writes, a true result only means the write was started, not
                    // that the device acknowledged it.
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    isSuccess = gatt.writeCharacteristic(characteristic);
                }
            }
        }
        return isSuccess;
    }

    /**
     * 打开通知通道
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean notify(BluetoothGatt gatt) {
        boolean isSuccess = false;
        if (gatt != null) {
            BluetoothGattService service = null;
            switch (deviceEquipmentType) {
                case 1:
                    service = gatt.getService(UUID.fromString(GATT_SERVICE_PRIMARY));break;
                case 2:
                    service = gatt.getService(UUID.fromString(GATT_SERVICE_PRIMARY1));break;
            }

            if (service != null) {
                BluetoothGattCharacteristic characteristic = null;
                switch (deviceEquipmentType) {
                    case 1:
                        characteristic = service.getCharacteristic(UUID.fromString(CHARACTERISTIC_NOTIFY));break;
                     case 2:
                        characteristic = service.getCharacteristic(UUID.fromString(CHARACTERISTIC_NOTIFY1));break;
                }
                if(characteristic != null){
                    // The result of the descriptor write is ignored, so notify's return value
                    // reflects only setCharacteristicNotification.
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                    }
                }
                // Notifications need both this local registration and the descriptor write on the
                // device before values reach onCharacteristicChanged.
                isSuccess = characteristic != null && gatt.setCharacteristicNotification(characteristic, true);
            }
        }
        return isSuccess;
    }

    /**
     * 读取数据
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean readMessage(BluetoothGatt gatt) {
        boolean isSuccess = false;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(UUID.fromString(GATT_SERVICE_PRIMARY));
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(CHARACTERISTIC_READABLE));
                // True only means the read was queued. The value arrives later in the gatt
                // callback's onCharacteristicRead.
                isSuccess = characteristic != null && gatt.readCharacteristic(characteristic);
            }
        }
        return isSuccess;
    }
}
