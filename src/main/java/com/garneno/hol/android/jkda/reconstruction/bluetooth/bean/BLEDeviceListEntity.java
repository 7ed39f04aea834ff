/*
 * Holder exposing a public list of device category beans.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.bean;

import java.util.List;

public class BLEDeviceListEntity {
    public List<BLECategoryBean> list;
}
