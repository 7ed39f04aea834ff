/*
 * Bundles a list of Bluetooth device beans with a map from a String key to lists of measurement
 * results, exposing both through plain getters and setters.
 */
package com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean;

import java.util.ArrayList;
import java.util.HashMap;

public class BLEDevicesBean {
    private ArrayList<BLEToothBean> bluetoothDevices;
    private HashMap<String, ArrayList<BLEMeasureResult>> measureResultsMap;

    /**
     * Both fields stay null until their setters run, so callers must null-check a freshly built
     * instance.
     */
    public BLEDevicesBean() {

    }
    public ArrayList<BLEToothBean> getBluetoothDevices() {
        return bluetoothDevices;
    }

    public void setBluetoothDevices(ArrayList<BLEToothBean> bluetoothDevices) {
        this.bluetoothDevices = bluetoothDevices;
    }

    public HashMap<String, ArrayList<BLEMeasureResult>> getMeasureResults() {
        return measureResultsMap;
    }

    public void setMeasureResults(HashMap<String, ArrayList<BLEMeasureResult>> deviceResultMap) {
        this.measureResultsMap = deviceResultMap;
    }
}
