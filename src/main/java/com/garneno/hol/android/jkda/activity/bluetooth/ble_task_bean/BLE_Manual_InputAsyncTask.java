/*
 * Uploads one BLEDeviceUploadBean as a POST to URLs.BLE_DATA. run copies each bean field into the
 * inherited params map, under a key spelled like the field, and then hands off to the base task.
 * The bean must be set through setBleDeviceUploadBean before run, because run dereferences it
 * without a null check. Blank values are sent as empty strings, with two exceptions: dataType
 * falls back to the integer 0, and healthAccount is passed as it stands.
 */
package com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class BLE_Manual_InputAsyncTask extends AsyncTask {

    /**
     * Read through its getters only inside run, so the values sent are the bean's contents at the
     * moment run executes, not when it was set.
     */
    private BLEDeviceUploadBean bleDeviceUploadBean;

    public BLEDeviceUploadBean getBleDeviceUploadBean() {
        return bleDeviceUploadBean;
    }

    public void setBleDeviceUploadBean(BLEDeviceUploadBean bleDeviceUploadBean) {
        this.bleDeviceUploadBean = bleDeviceUploadBean;
    }

    public BLE_Manual_InputAsyncTask(Context context, HttpCallback iCallback, Class<?> classOfT) {
        super(context, iCallback, classOfT);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // The request fields are set first; super.run() is called only after every parameter has
        // been put.
        method = JztHttpMethod.POST;
        url = URLs.BLE_DATA;
        // healthAccount is passed straight through, without the empty-string fallback used for
        // every other key.
        params.put("healthAccount", bleDeviceUploadBean.getHealthAccount());
        params.put("collectionType",
                StringUtil.isEmpty(bleDeviceUploadBean.getCollectionType()) ? "" : bleDeviceUploadBean.getCollectionType());
        params.put("checkTime",
                StringUtil.isEmpty(bleDeviceUploadBean.getCheckTime()) ? "" : bleDeviceUploadBean.getCheckTime());
        params.put("equipmentId",
                StringUtil.isEmpty(bleDeviceUploadBean.getEquipmentId()) ? "" : bleDeviceUploadBean.getEquipmentId());
        // Unlike the other keys, a blank dataType falls back to the Integer 0 rather than "", so
        // this entry may hold a number instead of a string. The value 0 matches the normal-data
        // code described on the bean's dataType field.
        params.put("dataType",
                StringUtil.isEmpty(bleDeviceUploadBean.getDataType()) ? 0 : bleDeviceUploadBean.getDataType());


        // The readings below are all sent on every call, blank ones as "". The server therefore
        // always receives the full key set, whichever measurement was taken.
        params.put("highPressure",
                StringUtil.isEmpty(bleDeviceUploadBean.getHighPressure()) ? "" : bleDeviceUploadBean.getHighPressure());
        params.put("lowPressure",
                StringUtil.isEmpty(bleDeviceUploadBean.getLowPressure()) ? "" : bleDeviceUploadBean.getLowPressure());
        params.put("pulse",
                StringUtil.isEmpty(bleDeviceUploadBean.getPulse()) ? "" : bleDeviceUploadBean.getPulse());


        params.put("emptyBloodSugar",
                StringUtil.isEmpty(bleDeviceUploadBean.getEmptyBloodSugar()) ? "" : bleDeviceUploadBean.getEmptyBloodSugar());
        params.put("fullBloodSugar",
                StringUtil.isEmpty(bleDeviceUploadBean.getFullBloodSugar()) ? "" : bleDeviceUploadBean.getFullBloodSugar());


        params.put("height",
                StringUtil.isEmpty(bleDeviceUploadBean.getHeight()) ? "" : bleDeviceUploadBean.getHeight());
        params.put("weight",
                StringUtil.isEmpty(bleDeviceUploadBean.getWeight()) ? "" : bleDeviceUploadBean.getWeight());


        params.put("triglyceride",
                StringUtil.isEmpty(bleDeviceUploadBean.getTriglyceride()) ? "" : bleDeviceUploadBean.getTriglyceride());
        params.put("cholesterolTotal",
                StringUtil.isEmpty(bleDeviceUploadBean.getCholesterolTotal()) ? "" : bleDeviceUploadBean.getCholesterolTotal());
        params.put("highCholesterol",
                StringUtil.isEmpty(bleDeviceUploadBean.getHighCholesterol()) ? "" : bleDeviceUploadBean.getHighCholesterol());
        params.put("lowCholesterol",
                StringUtil.isEmpty(bleDeviceUploadBean.getLowCholesterol()) ? "" : bleDeviceUploadBean.getLowCholesterol());


        params.put("heartRate",
                StringUtil.isEmpty(bleDeviceUploadBean.getHeartRate()) ? "" : bleDeviceUploadBean.getHeartRate());
        params.put("bloodOxygen",
                StringUtil.isEmpty(bleDeviceUploadBean.getBloodOxygen()) ? "" : bleDeviceUploadBean.getBloodOxygen());

        // The keys Waist and Hip keep the capital letter of the bean fields; spelling them
        // differently would send different parameter names.
        params.put("Waist",
                StringUtil.isEmpty(bleDeviceUploadBean.getWaist()) ? "" : bleDeviceUploadBean.getWaist());
        params.put("Hip",
                StringUtil.isEmpty(bleDeviceUploadBean.getHip()) ? "" : bleDeviceUploadBean.getHip());

        params.put("uricAcid",
                StringUtil.isEmpty(bleDeviceUploadBean.getUricAcid()) ? "" : bleDeviceUploadBean.getUricAcid());

        params.put("temperature",
                StringUtil.isEmpty(bleDeviceUploadBean.getTemperature()) ? "" : bleDeviceUploadBean.getTemperature());

        // Sent although none of the bean's chech methods look at these two fields, so they may be
        // blank even when validation passed.
        params.put("bloodSugarType",
                StringUtil.isEmpty(bleDeviceUploadBean.getBloodSugarType()) ? "" : bleDeviceUploadBean.getBloodSugarType());
        params.put("bloodSugarValue",
                StringUtil.isEmpty(bleDeviceUploadBean.getBloodSugarValue()) ? "" : bleDeviceUploadBean.getBloodSugarValue());


        // Called last so the base task sees the method, the url and every parameter put above.
        super.run();
    }

}
