/*
 * A single blood pressure or blood glucose reading that can be carried through a Parcel, holding
 * the value, the time, identifiers for the device, user and monitored item, and whether the value
 * is a default. The Parcel constructor and writeToParcel must keep the same field order, and
 * clear() resets only the reading itself.
 */
package com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 血压计/血糖仪测量结果
 */
public class BLEMeasureResult implements Parcelable {

    /*
    * 血糖仪测量的设备类型
    * */
    private int sugarType;

    //血糖值或者血压值
    private String measureValue;

    //测量时间
    private String measureTime;

    //设备的名字
    private String numberName;

    //测量结果是否为默认值：“false”或者“true”
    private String isdefutMsg = "false";

    //设备的id
    private String deviceId;

    //用户的健康号
    private String healthAccount;

    //监测项的code
    private String itemCode;

    //测量的方式,手动输入还是设备测量
    private String measureType;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIsdefutMsg() {
        return isdefutMsg;
    }

    public void setIsdefutMsg(String isdefutMsg) {
        this.isdefutMsg = isdefutMsg;
    }


    /**
     * Leaves sugarType at 0, every String null except isdefutMsg, which keeps its "false"
     * initializer.
     */
    public BLEMeasureResult(){}

    /**
     * Reads one int and then eight strings in exactly the order writeToParcel writes them; adding
     * or moving a field in one place without the other shifts every later value into the wrong
     * field.
     */
    public BLEMeasureResult(Parcel parcel) {
        sugarType = parcel.readInt();
        measureValue = parcel.readString();
        measureTime = parcel.readString();
        numberName = parcel.readString();
        isdefutMsg = parcel.readString();
        deviceId = parcel.readString();
        healthAccount = parcel.readString();
        itemCode = parcel.readString();
        measureType = parcel.readString();
    }

    /**
     * Only the value and the default flag are set, so a null isdefutMsg passed here replaces the
     * "false" initializer.
     */
    public BLEMeasureResult(String measureValue, String isdefutMsg) {
        this.measureValue = measureValue;
        this.isdefutMsg = isdefutMsg;
    }

    /**
     * Blanks value, time and measure type to empty strings rather than null; device, user, item
     * code, name, sugar type and the default flag are left as they were, so the object can be
     * reused for the same device and item.
     */
    public void clear() {
        measureValue = "";
        measureTime = "";
        measureType = "";
    }

    public int getSugarType() {
        return sugarType;
    }

    public void setSugarType(int sugarType) {
        this.sugarType = sugarType;
    }

    public String getMeasureValue() {
        return measureValue;
    }

    public void setMeasureValue(String measureValue) {
        this.measureValue = measureValue;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public String getNumberName() {
        return numberName;
    }

    public void setNumberName(String numberName) {
        this.numberName = numberName;
    }

    public String getMeasureType() {
        return measureType;
    }

    public void setMeasureType(String measureType) {
        this.measureType = measureType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Write order is a contract with the Parcel constructor: one int, then eight strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sugarType);
        parcel.writeString(measureValue);
        parcel.writeString(measureTime);
        parcel.writeString(numberName);
        parcel.writeString(isdefutMsg);
        parcel.writeString(deviceId);
        parcel.writeString(healthAccount);
        parcel.writeString(itemCode);
        parcel.writeString(measureType);
    }

    /**
     * Android uses this field to rebuild instances from a Parcel; it must stay public static final
     * and named CREATOR.
     */
    public static final Creator<BLEMeasureResult> CREATOR = new Creator<BLEMeasureResult>() {
        @Override
        public BLEMeasureResult createFromParcel(Parcel parcel) {
            return new BLEMeasureResult(parcel);
        }

        @Override
        public BLEMeasureResult[] newArray(int i) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new BLEMeasureResult[i];
        }
    };
}
