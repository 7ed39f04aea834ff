/*
 * Describes one paired or scanned measuring device: its kind, model type, display name, last
 * measurement time and the framework BluetoothDevice. It travels between components through a
 * Parcel and is saved with Gson, where the nested adapter reduces the device to its address and
 * rebuilds it from the local adapter on reading. Parcel field order is shared by writeToParcel and
 * the Parcel constructor.
 */
package com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/***
 * 记录血压计血糖仪的蓝牙信息
 */
public class BLEToothBean implements Parcelable {

    /**
     * 设备种类：血压计或血糖仪
     */
    private int deviceEquipmentType;

    /**
     * 设备列表显示的设备名称
     */
    private String deviceName;

    /**
     * 设备的蓝牙信息bluetoothDevices. Saved (Gson, under "Devices") by its address alone: the
     * framework's device also holds its AttributionSource, which Gson can't write or read back.
     */
    @JsonAdapter(DeviceAddressAdapter.class)
    private BluetoothDevice bluetoothDevice;

    /**
     * Gson writes the device as {"mAddress": "<address>"} and reads it back by asking the default
     * BluetoothAdapter for a device with that address, so the restored object is a fresh handle
     * rather than the saved one.
     */
    static class DeviceAddressAdapter extends TypeAdapter<BluetoothDevice> {
        @Override
        public void write(JsonWriter out, BluetoothDevice device) throws IOException {
            out.beginObject().name("mAddress").value(device.getAddress()).endObject();
        }

        @Override
        public BluetoothDevice read(JsonReader in) throws IOException {
            // Any other property names in the stored object are skipped, so JSON holding extra
            // device fields still reads; if mAddress is absent, address stays null.
            in.beginObject();
            String address = null;
            while (in.hasNext()) {
                if ("mAddress".equals(in.nextName())) {
                    address = in.nextString();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which
            // surfaces as a failed Gson read.
            return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        }
    }

    /**
     * 设备型号类型deviceType
     */
    private int deviceType;

    /**
     * 上一次测量时间
     */
    private String lastMeasureTime;

    public String getLastMeasureTime() {
        return lastMeasureTime;
    }

    public void setLastMeasureTime(String lastMeasureTime) {
        this.lastMeasureTime = lastMeasureTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Two ints, two strings, then the device; the Parcel constructor reads in this same
        // sequence, so a reorder here needs the same reorder there.
        parcel.writeInt(deviceEquipmentType);
        parcel.writeInt(deviceType);
        parcel.writeString(deviceName);
        parcel.writeString(lastMeasureTime);
        // writeParcelable records the class name along with the data, which is why the reader must
        // supply a class loader that can find BluetoothDevice.
        parcel.writeParcelable(bluetoothDevice,i);
    }

    public static final Creator<BLEToothBean> CREATOR = new Creator<BLEToothBean>() {
        @Override
        public BLEToothBean createFromParcel(Parcel parcel) {
            return new BLEToothBean(parcel);
        }

        @Override
        public BLEToothBean[] newArray(int i) {
            return new BLEToothBean[i];
        }
    };

    /**
     * Mirrors writeToParcel field by field; readParcelable returns null if null was written.
     */
    public BLEToothBean(Parcel parcel) {
        deviceEquipmentType = parcel.readInt();
        deviceType = parcel.readInt();
        deviceName = parcel.readString();
        lastMeasureTime = parcel.readString();
        bluetoothDevice = parcel.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    /**
     * lastMeasureTime is not taken here and stays null until setLastMeasureTime is called.
     */
    public BLEToothBean(int deviceEquipmentType, int deviceType, String deviceName, BluetoothDevice bluetoothDevice) {
        this.deviceEquipmentType = deviceEquipmentType;
        this.deviceType = deviceType;
        this.bluetoothDevice = bluetoothDevice;
        this.deviceName = deviceName;
    }

    public int getDeviceEquipmentType() {
        return deviceEquipmentType;
    }

    public void setDeviceEquipmentType(int deviceEquipmentType) {
        this.deviceEquipmentType = deviceEquipmentType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }
}
