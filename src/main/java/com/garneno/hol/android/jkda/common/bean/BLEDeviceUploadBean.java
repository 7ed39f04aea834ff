/*
 * Collects one set of device readings for upload, each value kept as a String, together with the
 * account, device id, data type and check time they belong to. clear() wipes only the readings so
 * the same object can take the next ones while keeping its identity fields, isEmpty() reports
 * whether nothing has been set, and the chechinfo methods decide whether the fields needed for one
 * kind of measurement are all present before a caller sends it. Emptiness is judged by
 * StringUtils.isEmpty throughout.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

public class BLEDeviceUploadBean {
    private String healthAccount;
    private String collectionType;
    private String checkTime;
    private String equipmentId;
    private String dataType;
    private String highPressure;
    private String lowPressure;
    private String pulse;
    private String emptyBloodSugar;
    private String fullBloodSugar;
    /**
     * Height, weight and the other readings are Strings, so number parsing and unit handling are
     * left to callers.
     */
    private String height;
    private String weight;
    private String triglyceride;
    private String cholesterolTotal;
    private String highCholesterol;//高密脂胆固醇
    private String lowCholesterol;//低密度脂胆固醇
    private String heartRate;//心率
    private String bloodOxygen;
    /**
     * Capitalised field names; their setters assign without this because the parameter names
     * differ in case.
     */
    private String Waist;
    private String Hip;
    private String uricAcid;
    private String temperature;
    /**
     * bloodSugarType and bloodSugarValue are reset by clear() but are not looked at by isEmpty()
     * or by any of the chechinfo checks.
     */
    private String bloodSugarType;
    private String bloodSugarValue;

    /**
     * Sets each measurement field, both blood sugar fields included, to an empty string, but
     * leaves healthAccount, collectionType, checkTime, equipmentId and dataType as they are; so
     * after clear(), isEmpty() stays false while healthAccount, dataType or checkTime is set.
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
     * True only when every checked field is empty; collectionType, equipmentId, bloodSugarType and
     * bloodSugarValue are not checked, so an object holding only those still counts as empty.
     */
    public boolean isEmpty() {
        return StringUtils.isEmpty(healthAccount) && StringUtils.isEmpty(dataType) &&
                StringUtils.isEmpty(checkTime) && StringUtils.isEmpty(highPressure) &&
                StringUtils.isEmpty(lowPressure) && StringUtils.isEmpty(pulse) &&
                StringUtils.isEmpty(emptyBloodSugar) && StringUtils.isEmpty(fullBloodSugar) &&
                StringUtils.isEmpty(height) && StringUtils.isEmpty(weight) &&
                StringUtils.isEmpty(cholesterolTotal) && StringUtils.isEmpty(highCholesterol) &&
                StringUtils.isEmpty(lowCholesterol) && StringUtils.isEmpty(triglyceride) &&
                StringUtils.isEmpty(heartRate) && StringUtils.isEmpty(bloodOxygen) &&
                StringUtils.isEmpty(Waist) && StringUtils.isEmpty(Hip) &&
                StringUtils.isEmpty(uricAcid) && StringUtils.isEmpty(temperature);
    }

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
     * With isPress true, passes only when high and low pressure, pulse and the four shared fields
     * healthAccount, equipmentId, dataType and checkTime are all non-empty; otherwise the result
     * comes from the blood sugar check for SugarType. For example, a blood pressure reading
     * missing only pulse returns false.
     */
    public boolean chechinfo(boolean isPress, String SugarType) {
        if (isPress) {
            return !StringUtils.isEmpty(highPressure) && !StringUtils.isEmpty(lowPressure) && !StringUtils.isEmpty(pulse) && !StringUtils.isEmpty(healthAccount) &&
                    !StringUtils.isEmpty(equipmentId) && !StringUtils.isEmpty(dataType) && !StringUtils.isEmpty(checkTime);
        } else {
            return chechSugarinfo(SugarType);
        }
    }

    /**
     * Picks the required reading by the value Conv.NI gives for SugarType: 0 requires
     * fullBloodSugar, 1 requires emptyBloodSugar, and each also requires the four shared fields.
     * For example, a SugarType giving 1, with emptyBloodSugar set, fullBloodSugar empty and the
     * shared fields filled, returns true.
     */
    private boolean chechSugarinfo(String SugarType) {
        boolean result = true;
        if (Conv.NI(SugarType) == 0)
        {
            if (StringUtils.isEmpty(fullBloodSugar) || StringUtils.isEmpty(healthAccount) ||
                    StringUtils.isEmpty(equipmentId) || StringUtils.isEmpty(dataType) || StringUtils.isEmpty(checkTime)) {
                result = false;
            }
        } else if (Conv.NI(SugarType) == 1)
        {
            if (StringUtils.isEmpty(emptyBloodSugar) || StringUtils.isEmpty(healthAccount) ||
                    StringUtils.isEmpty(equipmentId) || StringUtils.isEmpty(dataType) || StringUtils.isEmpty(checkTime)) {
                result = false;
            }
        } else {
            // Any SugarType outside 0 and 1 is rejected, whatever the fields hold.
            result = false;
        }
        return result;
    }

    /**
     * Chooses the check by the value Conv.NI gives for measuretype: 1 needs uricAcid, 2 defers to
     * the blood sugar check with SugarType, 3 needs cholesterolTotal, and 1 and 3 also need the
     * four shared fields. SugarType is consulted only in case 2. For example, measuretype 3 with
     * cholesterolTotal set but checkTime empty returns false.
     */
    public boolean chechinfoBaijie(String measuretype, String SugarType) {
        boolean result = true;
        switch (Conv.NI(measuretype)) {
            case 1:
                if (StringUtils.isEmpty(uricAcid) || StringUtils.isEmpty(healthAccount) ||
                        StringUtils.isEmpty(equipmentId) || StringUtils.isEmpty(dataType) || StringUtils.isEmpty(checkTime)) {
                    result = false;
                }
                break;
            case 2:
                result = chechSugarinfo(SugarType);
                break;
            case 3:
                if (StringUtils.isEmpty(cholesterolTotal) || StringUtils.isEmpty(healthAccount) ||
                        StringUtils.isEmpty(equipmentId) || StringUtils.isEmpty(dataType) || StringUtils.isEmpty(checkTime)) {
                    result = false;
                }
                break;
            // Any other measuretype fails, so supporting a new measurement means adding a case
            // here.
            default:
                result = false;
        }
        return result;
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
