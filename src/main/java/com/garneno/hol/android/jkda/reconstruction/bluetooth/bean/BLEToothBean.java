/*
 * Child row of the expandable device list, describing one Bluetooth device with display fields,
 * selection and bind flags, and an optional platform BluetoothDevice. It is Parcelable so it can
 * travel in Intents or Bundles, but only part of its state is written to the parcel.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.RecyclerChildBean;

public class BLEToothBean extends RecyclerChildBean implements Parcelable {
    private String deviceName;
    private String deviceNickName;
    private String deviceAddress;
    private String deviceType;
    private boolean isSelected = false;
    private Integer imgUrl;
    private boolean bindState = false;
    private int deviceEquipmentType;
    private BluetoothDevice bluetoothDevice;
    private String lastMeasureTime;
    private int groupSize;

    /**
     * Blank bean for callers that fill it through setters, so all flags start false, numbers start
     * at zero and references start null.
     */
    public BLEToothBean() {
    }

    public boolean getBindState() {
        return bindState;
    }

    public void setBindState(boolean bindState) {
        this.bindState = bindState;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Does not set lastMeasureTime, imgUrl, groupSize or the flags, which keep their defaults
     * until set. The argument order is equipment type, type, name, nickname, address, then device.
     */
    public BLEToothBean(int deviceEquipmentType, String deviceType, String deviceName, String deviceNickName,
                        String deviceAddress, BluetoothDevice bluetoothDevice) {
        this.deviceEquipmentType = deviceEquipmentType;
        this.deviceType = deviceType;
        this.bluetoothDevice = bluetoothDevice;
        this.deviceName = deviceName;
        this.deviceNickName = deviceNickName;
        this.deviceAddress = deviceAddress;
    }

    public String getLastMeasureTime() {
        return lastMeasureTime;
    }

    public void setLastMeasureTime(String lastMeasureTime) {
        this.lastMeasureTime = lastMeasureTime;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNickName() {
        return deviceNickName;
    }

    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public Integer getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(Integer imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getDeviceEquipmentType() {
        return deviceEquipmentType;
    }

    public void setDeviceEquipmentType(int deviceEquipmentType) {
        this.deviceEquipmentType = deviceEquipmentType;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int equipment type, then deviceType,
     * deviceName, deviceNickName, deviceAddress and lastMeasureTime as strings, then the
     * BluetoothDevice. Reordering either side shifts every later field.
     */
    public BLEToothBean(Parcel in) {
        this.deviceEquipmentType = in.readInt();
        this.deviceType = in.readString();
        this.deviceName = in.readString();
        this.deviceNickName = in.readString();
        this.deviceAddress = in.readString();
        this.lastMeasureTime = in.readString();
        // The BluetoothDevice class loader is passed so the nested Parcelable's class can be
        // resolved, and a null device written by writeParcelable reads back as null.
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.deviceEquipmentType);
        parcel.writeString(this.deviceType);
        parcel.writeString(this.deviceName);
        parcel.writeString(this.deviceNickName);
        parcel.writeString(this.deviceAddress);
        parcel.writeString(this.lastMeasureTime);
        // The caller's flags are passed through, so the nested device is written with the same
        // parcelable flags.
        parcel.writeParcelable(this.bluetoothDevice, i);
    }

    /**
     * Android finds this by the exact field name CREATOR, and here newArray only allocates while
     * createFromParcel hands off to the Parcel constructor.
     */
    public static final Parcelable.Creator<BLEToothBean> CREATOR = new Creator<BLEToothBean>() {

        @Override
        public BLEToothBean[] newArray(int size) {
            return new BLEToothBean[size];
        }

        @Override
        public BLEToothBean createFromParcel(Parcel in) {
            return new BLEToothBean(in);
        }
    };
}
