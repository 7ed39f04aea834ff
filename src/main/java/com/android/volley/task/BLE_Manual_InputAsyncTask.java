/*
 * Uploads one set of health readings as a POST: run() reads every measurement from the
 * BLEDeviceUploadBean given through setBleDeviceUploadBean, writes each into the inherited params
 * under its own key, then calls the base class run(). The bean must be set before run(); if it is
 * null, the first getter call throws NullPointerException. Every field except the health account
 * gets the same isEmpty guard, so an empty reading is stored as an empty string rather than left
 * out.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

public class BLE_Manual_InputAsyncTask extends AsyncTask{
    /**
     * Holds the readings to upload; run() reads it once per key, so it must be non-null by then.
     */
    private BLEDeviceUploadBean bleDeviceUploadBean;

    public BLEDeviceUploadBean getBleDeviceUploadBean() {
        return bleDeviceUploadBean;
    }

    public void setBleDeviceUploadBean(BLEDeviceUploadBean bleDeviceUploadBean) {
        this.bleDeviceUploadBean = bleDeviceUploadBean;
    }
    /**
     * Raw types: the callback and result class are not tied to a bean type, so the compiler
     * enforces no typed result here.
     */
    public BLE_Manual_InputAsyncTask(Context context,
                                HttpCallback httpCallback, Class clazz) {
        super(context, httpCallback, clazz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.BLE_DATA;
        // The health account is copied as is, without the isEmpty check used for the other keys,
        // so a null or empty account goes into params unchanged.
        params.put("healthAccount", bleDeviceUploadBean.getHealthAccount());//用户健康号
        // This is the pattern for the keys that follow: StringUtils.isEmpty picks between the
        // bean's value and an empty string, e.g. a reading with no pulse gives pulse = "" while
        // one of 72 gives the bean's 72.
        params.put("collectionType",StringUtils.isEmpty(bleDeviceUploadBean.getCollectionType())?"":bleDeviceUploadBean.getCollectionType());//采集方式
        params.put("checkTime",StringUtils.isEmpty(bleDeviceUploadBean.getCheckTime())?"":bleDeviceUploadBean.getCheckTime());//检测时间
        params.put("equipmentId",StringUtils.isEmpty(bleDeviceUploadBean.getEquipmentId())?"":bleDeviceUploadBean.getEquipmentId());//设备Id
        // Unlike the others, an empty data type falls back to the integer 0, not an empty string,
        // so this key's value is not always a String.
        params.put("dataType",StringUtils.isEmpty(bleDeviceUploadBean.getDataType())?0:bleDeviceUploadBean.getDataType());//健康数据的类型
        params.put("highPressure",StringUtils.isEmpty(bleDeviceUploadBean.getHighPressure())?"":bleDeviceUploadBean.getHighPressure());//收缩压
        params.put("lowPressure",StringUtils.isEmpty(bleDeviceUploadBean.getLowPressure())?"":bleDeviceUploadBean.getLowPressure());//舒张压
        params.put("pulse",StringUtils.isEmpty(bleDeviceUploadBean.getPulse())?"":bleDeviceUploadBean.getPulse());//脉搏
        params.put("emptyBloodSugar",StringUtils.isEmpty(bleDeviceUploadBean.getEmptyBloodSugar())?"":bleDeviceUploadBean.getEmptyBloodSugar());//空腹血糖
        params.put("fullBloodSugar",StringUtils.isEmpty(bleDeviceUploadBean.getFullBloodSugar())?"":bleDeviceUploadBean.getFullBloodSugar());//餐后2小时血糖
        params.put("height",StringUtils.isEmpty(bleDeviceUploadBean.getHeight())?"":bleDeviceUploadBean.getHeight());//身高
        params.put("weight",StringUtils.isEmpty(bleDeviceUploadBean.getWeight())?"":bleDeviceUploadBean.getWeight());//体重
        params.put("triglyceride",StringUtils.isEmpty(bleDeviceUploadBean.getTriglyceride())?"":bleDeviceUploadBean.getTriglyceride());//甘油三酯
        params.put("cholesterolTotal",StringUtils.isEmpty(bleDeviceUploadBean.getCholesterolTotal())?"":bleDeviceUploadBean.getCholesterolTotal());//总胆固醇
        params.put("highCholesterol",StringUtils.isEmpty(bleDeviceUploadBean.getHighCholesterol())?"":bleDeviceUploadBean.getHighCholesterol());//高密度脂
        params.put("lowCholesterol",StringUtils.isEmpty(bleDeviceUploadBean.getLowCholesterol())?"":bleDeviceUploadBean.getLowCholesterol());//低密度脂
        params.put("heartRate",StringUtils.isEmpty(bleDeviceUploadBean.getHeartRate())?"":bleDeviceUploadBean.getHeartRate());//心率
        params.put("bloodOxygen",StringUtils.isEmpty(bleDeviceUploadBean.getBloodOxygen())?"":bleDeviceUploadBean.getBloodOxygen());//血氧
        // The Waist and Hip keys start with a capital letter, unlike the camel-case keys around
        // them; keep that spelling when editing.
        params.put("Waist",StringUtils.isEmpty(bleDeviceUploadBean.getWaist())?"":bleDeviceUploadBean.getWaist());//腰围
        params.put("Hip",StringUtils.isEmpty(bleDeviceUploadBean.getHip())?"":bleDeviceUploadBean.getHip());//臀围
        params.put("uricAcid",StringUtils.isEmpty(bleDeviceUploadBean.getUricAcid())?"":bleDeviceUploadBean.getUricAcid());//尿酸
        params.put("temperature",StringUtils.isEmpty(bleDeviceUploadBean.getTemperature())?"":bleDeviceUploadBean.getTemperature());//体温
        params.put("bloodSugarType",StringUtils.isEmpty(bleDeviceUploadBean.getBloodSugarType())?"":bleDeviceUploadBean.getBloodSugarType());//血糖检测类型
        params.put("bloodSugarValue",StringUtils.isEmpty(bleDeviceUploadBean.getBloodSugarValue())?"":bleDeviceUploadBean.getBloodSugarValue());//血糖测量值
        // Called last so the base run() sees method, url and all params already set.
        super.run();
    }

}
