/*
 * Persists a BLEDeviceListEntity as JSON under the single preferences key "ble_device_list".
 * Saving serializes the entity and writes it, reading parses the stored JSON back, and clearing
 * overwrites the key with an empty string.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.util;

import android.content.Context;
import android.text.TextUtils;

import com.garneno.hol.android.jkda.common.gjlibrary.util.AbGsonUtil;
import com.garneno.hol.android.jkda.common.gjlibrary.util.PreferencesUtils;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEDeviceListEntity;

public class BindBLEDeviceCacheUtil {
    public static BLEDeviceListEntity getBLEDeviceListEntity(Context context){
        //根据key去读值
        String blendevice_json = PreferencesUtils.getString(context, "ble_device_list", "");
        //解析json返回bean
        if (TextUtils.isEmpty(blendevice_json)){
            return null;
        }
        BLEDeviceListEntity lists = AbGsonUtil.json2Bean(blendevice_json, BLEDeviceListEntity.class);
        return lists;
    }

    public static void saveBLEDeviceListEntity(Context context, BLEDeviceListEntity ble_lists_entitys){
        String lists_json = AbGsonUtil.bean2Json(ble_lists_entitys);//bean-->json
        PreferencesUtils.putString(context, "ble_device_list", lists_json);//存值
    }
    public static void clearBLEDeviceListEntity(Context context){
        PreferencesUtils.putString(context, "ble_device_list", "");//存值
    }
}
