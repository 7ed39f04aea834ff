/*
 * Carries one health measurement for upload. It holds context fields (account, collection type,
 * check time, equipment id, data type) plus one string field per reading: blood pressure, blood
 * sugar, height and weight, lipid values, heart rate, oxygen, waist, hip, uric acid and
 * temperature. clear wipes the readings but keeps the context, and isEmpty reports whether the
 * fields it checks are all blank. The chech methods decide, per measurement kind, whether the
 * fields that kind needs are present. Every value is a string; numbers are read only where Conv.NI
 * turns a type code into an int.
 */
package com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean;

import com.android.volley.task.base.Conv;
import com.garneno.android.platform.util.StringUtil;

//蓝牙设备测量数据上传bean
public  class BLEDeviceUploadBean {
    /**
     * Required by every chech method and also checked by isEmpty.
     */
    private String healthAccount;

    /**
     * Not checked by isEmpty or any chech method, and clear() leaves it untouched.
     */
    private String collectionType;
     //=1	设备采集
     //=2	手动填写
     //=3	蓝牙采集

    private String checkTime;

    private String equipmentId;            //设备ID，主要适用于二维码直接扫码绑定第三方健康管家设备 如果为蓝牙传递 mac地址

    private String dataType;               //血压、血氧数据类型是否为异常数据（正常数据：dataType=0，气压数据：dataType=1，静压数据：dataType=2）

    /**
     * BLE_血压
     */
    private String highPressure;    //高压
    private String lowPressure;      //低压
    /**
     * pulse	脉率(BLE血压和血氧测量时传递)
     */
    private String pulse;
    /**
     * BLE_血糖
     */
    private String emptyBloodSugar;         //空腹血糖
    private String fullBloodSugar;          //餐后2小时血糖
    /**
     * //身高(BLE称重时传递height,脂肪秤height,weight,bmi一起传递)
     */
    private String height;

    /**
     * //体重(BLE称重时传递,脂肪秤height,weight,bmi一起传递)
     */
    private String weight;        //单位：千克
    /**
     * //甘油三酯(脂肪秤测量时传递)
     */
    private String triglyceride;
    /**
     * //总胆固醇(脂肪秤测量时传递)
     */
    private String cholesterolTotal;
    /**
     * //低密度脂蛋白胆固醇(脂肪秤测量时传递)
     */
    private String highCholesterol;
    /**
     * //高密度脂蛋白胆固醇(脂肪秤测量时传递)
     */
    private String lowCholesterol;
    /**
     * //心电图心率 (BLE血压和血氧测量时传递)
     */
    private String heartRate;        //单位：0-255bpm
    /**
     * //血氧值 (BLE血氧测量时传递)
     */
    private String bloodOxygen;      //单位：0-100
    // 腰围
    private String Waist;
    private String Hip;              //臀围
    /**
     * 尿酸
     */
    private String uricAcid;
    /**
     * 耳温
     */
    private String temperature;
    /**
     * 血糖类型
     */
    private String bloodSugarType;

    /**
     * 血糖值
     */
    private String bloodSugarValue;

    /**
     * Blanks every reading field, including bloodSugarType and bloodSugarValue, to the empty
     * string. It keeps healthAccount, collectionType, checkTime, equipmentId and dataType, so a
     * cleared bean still carries its account and device context.
     */
    public void clear() {
        highPressure = "";
        lowPressure = "";
        pulse = "";
        emptyBloodSugar = "";
        fullBloodSugar = "";
        height = "";
        weight = "";
        triglyceride = "";
        cholesterolTotal = "";
        highCholesterol = "";
        lowCholesterol = "";
        heartRate = "";
        bloodOxygen = "";
        Waist = "";
        Hip = "";
        uricAcid = "";
        temperature = "";

        bloodSugarType = "";
        bloodSugarValue = "";
    }

    /**
     * True only when the account, data type, check time and every listed reading are all empty.
     * collectionType, equipmentId, bloodSugarType and bloodSugarValue are not examined, so a bean
     * holding only those values still counts as empty.
     */
    public boolean isEmpty() {
        return StringUtil.isEmpty(healthAccount) &&
                StringUtil.isEmpty(dataType) &&
                StringUtil.isEmpty(checkTime) &&
                StringUtil.isEmpty(highPressure) &&
                StringUtil.isEmpty(lowPressure) &&
                StringUtil.isEmpty(pulse) &&
                StringUtil.isEmpty(emptyBloodSugar) &&
                StringUtil.isEmpty(fullBloodSugar) &&
                StringUtil.isEmpty(height) &&
                StringUtil.isEmpty(weight) &&
                StringUtil.isEmpty(cholesterolTotal) &&

                StringUtil.isEmpty(highCholesterol) &&
                StringUtil.isEmpty(lowCholesterol) &&
                StringUtil.isEmpty(triglyceride) &&
                StringUtil.isEmpty(heartRate) &&
                StringUtil.isEmpty(bloodOxygen) &&
                StringUtil.isEmpty(Waist) &&
                StringUtil.isEmpty(Hip) &&
                StringUtil.isEmpty(uricAcid) &&
                StringUtil.isEmpty(temperature);
    }

    /**
     * bloodSugarType and bloodSugarValue are cleared by clear() but are read neither by isEmpty
     * nor by the chech methods, which take the sugar type as a parameter instead.
     */
    public String getBloodSugarType() {
        return bloodSugarType;
    }

    public void setBloodSugarType(String bloodSugarType) {
        this.bloodSugarType = bloodSugarType;
    }

    public String getBloodSugarValue() {
        return bloodSugarValue;
    }

    public void setBloodSugarValue(String bloodSugarValue) {
        this.bloodSugarValue = bloodSugarValue;
    }

    /**
     * With isPressure true, the check passes only when highPressure, lowPressure, pulse and the
     * four context fields (healthAccount, equipmentId, dataType, checkTime) are all non-empty.
     * With isPressure false, the result comes from the blood sugar check, using the bloodSugarType
     * argument rather than the field of the same name.
     */
    public boolean chechinfo(boolean isPressure, String bloodSugarType) {
        if (isPressure) {
            if (StringUtil.isEmpty(highPressure)
                    || StringUtil.isEmpty(lowPressure)
                    || StringUtil.isEmpty(pulse)
                    || StringUtil.isEmpty(healthAccount)
                    || StringUtil.isEmpty(equipmentId)
                    || StringUtil.isEmpty(dataType)
                    || StringUtil.isEmpty(checkTime))
                return false;
            // Reached only when none of the seven required fields is empty.
            return true;
        } else return chechSugarinfo(bloodSugarType);
    }

    /**
     * Each accepted type code requires one sugar reading plus the same four context fields as the
     * pressure check. Any other code returns false.
     */
    private boolean chechSugarinfo(String bloodSugarType) {
        // Code 0 requires fullBloodSugar and code 1 requires emptyBloodSugar. Example: type "1"
        // with emptyBloodSugar set and fullBloodSugar blank passes, while type "0" with the same
        // data fails.
        if (Conv.NI(bloodSugarType) == 0) {
            if (StringUtil.isEmpty(fullBloodSugar)
                    || StringUtil.isEmpty(healthAccount)
                    || StringUtil.isEmpty(equipmentId)
                    || StringUtil.isEmpty(dataType)
                    || StringUtil.isEmpty(checkTime))
                return false;
            else return true;
        } else if (Conv.NI(bloodSugarType) == 1) {
            // Only emptyBloodSugar is required here; a blank fullBloodSugar does not affect this
            // branch.
            if (StringUtil.isEmpty(emptyBloodSugar)
                    || StringUtil.isEmpty(healthAccount)
                    || StringUtil.isEmpty(equipmentId)
                    || StringUtil.isEmpty(dataType)
                    || StringUtil.isEmpty(checkTime))
                return false;
            else return true;
        } else
            return false;
    }

    /**
     * Chooses the required reading from the measuretype code and always also needs healthAccount,
     * equipmentId, dataType and checkTime. Example: measuretype "3" with cholesterolTotal set
     * passes even if triglyceride and both cholesterol fractions are blank.
     */
    public boolean chechinfoBaijie(String measuretype, String bloodSugarType) {
        switch (Conv.NI(measuretype)) {
            // Code 1 requires uricAcid.
            case 1:
                if (StringUtil.isEmpty(uricAcid)
                        || StringUtil.isEmpty(healthAccount)
                        || StringUtil.isEmpty(equipmentId)
                        || StringUtil.isEmpty(dataType)
                        || StringUtil.isEmpty(checkTime))
                    return false;
                else return true;
            // Code 2 reuses the sugar check, so measuretype 2 behaves exactly like
            // chechinfo(false, bloodSugarType).
            case 2:
                return chechSugarinfo(bloodSugarType);
            // Code 3 requires only cholesterolTotal among the lipid fields.
            case 3:
                if (StringUtil.isEmpty(cholesterolTotal)
                        || StringUtil.isEmpty(healthAccount)
                        || StringUtil.isEmpty(equipmentId)
                        || StringUtil.isEmpty(dataType)
                        || StringUtil.isEmpty(checkTime))
                    return false;
                else return true;
            // Any other measuretype fails, whatever the bean holds.
            default:
                return false;
        }

    }


    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(String highPressure) {
        this.highPressure = highPressure;
    }

    public String getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(String lowPressure) {
        this.lowPressure = lowPressure;
    }

    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public String getEmptyBloodSugar() {
        return emptyBloodSugar;
    }

    public void setEmptyBloodSugar(String emptyBloodSugar) {
        this.emptyBloodSugar = emptyBloodSugar;
    }

    public String getFullBloodSugar() {
        return fullBloodSugar;
    }

    public void setFullBloodSugar(String fullBloodSugar) {
        this.fullBloodSugar = fullBloodSugar;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTriglyceride() {
        return triglyceride;
    }

    public void setTriglyceride(String triglyceride) {
        this.triglyceride = triglyceride;
    }

    public String getCholesterolTotal() {
        return cholesterolTotal;
    }

    public void setCholesterolTotal(String cholesterolTotal) {
        this.cholesterolTotal = cholesterolTotal;
    }

    public String getHighCholesterol() {
        return highCholesterol;
    }

    public void setHighCholesterol(String highCholesterol) {
        this.highCholesterol = highCholesterol;
    }

    public String getLowCholesterol() {
        return lowCholesterol;
    }

    public void setLowCholesterol(String lowCholesterol) {
        this.lowCholesterol = lowCholesterol;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(String bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public String getWaist() {
        return Waist;
    }

    /**
     * The field name is capitalised, so the assignment needs no this. qualifier; the upload task
     * sends it under the key "Waist" with the same capital.
     */
    public void setWaist(String waist) {
        Waist = waist;
    }

    public String getHip() {
        return Hip;
    }

    public void setHip(String hip) {
        Hip = hip;
    }

    public String getUricAcid() {
        return uricAcid;
    }

    public void setUricAcid(String uricAcid) {
        this.uricAcid = uricAcid;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
