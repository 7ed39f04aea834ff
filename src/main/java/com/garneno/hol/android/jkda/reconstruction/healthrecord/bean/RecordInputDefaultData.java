/*
 * Holds twenty-two optional readings as strings: blood pressure and heart rate, eight blood-sugar
 * readings, body measures and ratios, blood lipids and uric acid. It passes them between screens
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, because a parcel carries no field names. CREATOR is the entry point Android uses to
 * rebuild an instance. Nothing is computed: bmi and waistAndHip are stored as given and are not
 * derived from the other fields.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 指标页最近一次的测量值，作为手动录入页（WriteXx...IndexDataActivity）的默认值传入（"data"）
 */
public class RecordInputDefaultData implements Parcelable {
    /**
     * Values are kept as text; nothing here parses them or checks units, so an empty string, a
     * null or a non-number passes through unchanged.
     */
    private String systolicPressure;
    private String diastolicPressure;
    private String heartRate;
    /**
     * Eight blood-sugar slots start here, one per point in the day, in the order they are
     * parcelled.
     */
    private String dawnBloodSugar;
    private String breakfastqBloodSugar;
    private String breakfasthBloodSugar;
    private String lunchqBloodSugar;
    private String lunchhBloodSugar;
    private String dinnerqBloodSugar;
    private String dinnerhBloodSugar;
    private String bedTimeBloodSugar;
    private String weight;
    private String height;
    private String waist;
    private String hip;
    /**
     * bmi and waistAndHip are stored on their own; setting weight, height, waist or hip does not
     * update them.
     */
    private String bmi;
    private String waistAndHip;
    private String totalCholesterol;
    private String triglyceride;
    private String lowDensityLipoprotein;
    private String highDensityLipoprotein;
    private String uricAcid;

    /**
     * For callers that fill the fields through setters; any field left unset stays null and is
     * parcelled as null.
     */
    public RecordInputDefaultData() {
    }

    /**
     * Reads back in the order writeToParcel wrote. Skipping or moving a read on one side shifts
     * every later value: leaving out the heartRate read here would put the dawnBloodSugar value
     * into heartRate.
     */
    protected RecordInputDefaultData(Parcel in) {
        systolicPressure = in.readString();
        diastolicPressure = in.readString();
        heartRate = in.readString();
        dawnBloodSugar = in.readString();
        breakfastqBloodSugar = in.readString();
        breakfasthBloodSugar = in.readString();
        lunchqBloodSugar = in.readString();
        lunchhBloodSugar = in.readString();
        dinnerqBloodSugar = in.readString();
        dinnerhBloodSugar = in.readString();
        bedTimeBloodSugar = in.readString();
        weight = in.readString();
        height = in.readString();
        waist = in.readString();
        hip = in.readString();
        bmi = in.readString();
        waistAndHip = in.readString();
        totalCholesterol = in.readString();
        triglyceride = in.readString();
        lowDensityLipoprotein = in.readString();
        highDensityLipoprotein = in.readString();
        uricAcid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: it must match the constructor line for line, and a new
        // field must go at the same position in both.
        dest.writeString(systolicPressure);
        dest.writeString(diastolicPressure);
        dest.writeString(heartRate);
        dest.writeString(dawnBloodSugar);
        dest.writeString(breakfastqBloodSugar);
        dest.writeString(breakfasthBloodSugar);
        dest.writeString(lunchqBloodSugar);
        dest.writeString(lunchhBloodSugar);
        dest.writeString(dinnerqBloodSugar);
        dest.writeString(dinnerhBloodSugar);
        dest.writeString(bedTimeBloodSugar);
        dest.writeString(weight);
        dest.writeString(height);
        dest.writeString(waist);
        dest.writeString(hip);
        dest.writeString(bmi);
        dest.writeString(waistAndHip);
        dest.writeString(totalCholesterol);
        dest.writeString(triglyceride);
        dest.writeString(lowDensityLipoprotein);
        dest.writeString(highDensityLipoprotein);
        dest.writeString(uricAcid);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so the name
     * and type must stay as they are.
     */
    public static final Creator<RecordInputDefaultData> CREATOR = new Creator<RecordInputDefaultData>() {
        @Override
        public RecordInputDefaultData createFromParcel(Parcel in) {
            return new RecordInputDefaultData(in);
        }

        @Override
        public RecordInputDefaultData[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new RecordInputDefaultData[size];
        }
    };

    /**
     * The getters and setters below do no checks; a setter can put null back into a field, which
     * then parcels as null.
     */
    public String getSystolicPressure() {
        return systolicPressure;
    }

    public void setSystolicPressure(String systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public String getDiastolicPressure() {
        return diastolicPressure;
    }

    public void setDiastolicPressure(String diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getDawnBloodSugar() {
        return dawnBloodSugar;
    }

    public void setDawnBloodSugar(String dawnBloodSugar) {
        this.dawnBloodSugar = dawnBloodSugar;
    }

    public String getBreakfastqBloodSugar() {
        return breakfastqBloodSugar;
    }

    public void setBreakfastqBloodSugar(String breakfastqBloodSugar) {
        this.breakfastqBloodSugar = breakfastqBloodSugar;
    }

    public String getBreakfasthBloodSugar() {
        return breakfasthBloodSugar;
    }

    public void setBreakfasthBloodSugar(String breakfasthBloodSugar) {
        this.breakfasthBloodSugar = breakfasthBloodSugar;
    }

    public String getLunchqBloodSugar() {
        return lunchqBloodSugar;
    }

    public void setLunchqBloodSugar(String lunchqBloodSugar) {
        this.lunchqBloodSugar = lunchqBloodSugar;
    }

    public String getLunchhBloodSugar() {
        return lunchhBloodSugar;
    }

    public void setLunchhBloodSugar(String lunchhBloodSugar) {
        this.lunchhBloodSugar = lunchhBloodSugar;
    }

    public String getDinnerqBloodSugar() {
        return dinnerqBloodSugar;
    }

    public void setDinnerqBloodSugar(String dinnerqBloodSugar) {
        this.dinnerqBloodSugar = dinnerqBloodSugar;
    }

    public String getDinnerhBloodSugar() {
        return dinnerhBloodSugar;
    }

    public void setDinnerhBloodSugar(String dinnerhBloodSugar) {
        this.dinnerhBloodSugar = dinnerhBloodSugar;
    }

    public String getBedTimeBloodSugar() {
        return bedTimeBloodSugar;
    }

    public void setBedTimeBloodSugar(String bedTimeBloodSugar) {
        this.bedTimeBloodSugar = bedTimeBloodSugar;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getHip() {
        return hip;
    }

    public void setHip(String hip) {
        this.hip = hip;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getWaistAndHip() {
        return waistAndHip;
    }

    public void setWaistAndHip(String waistAndHip) {
        this.waistAndHip = waistAndHip;
    }

    public String getTotalCholesterol() {
        return totalCholesterol;
    }

    public void setTotalCholesterol(String totalCholesterol) {
        this.totalCholesterol = totalCholesterol;
    }

    public String getTriglyceride() {
        return triglyceride;
    }

    public void setTriglyceride(String triglyceride) {
        this.triglyceride = triglyceride;
    }

    public String getLowDensityLipoprotein() {
        return lowDensityLipoprotein;
    }

    public void setLowDensityLipoprotein(String lowDensityLipoprotein) {
        this.lowDensityLipoprotein = lowDensityLipoprotein;
    }

    public String getHighDensityLipoprotein() {
        return highDensityLipoprotein;
    }

    public void setHighDensityLipoprotein(String highDensityLipoprotein) {
        this.highDensityLipoprotein = highDensityLipoprotein;
    }

    public String getUricAcid() {
        return uricAcid;
    }

    public void setUricAcid(String uricAcid) {
        this.uricAcid = uricAcid;
    }
}
