/*
 * Parcelable holder of six text fields, so it can pass between Android components inside an Intent
 * or a Bundle. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel is read back in sequence.
 */
package com.garneno.hol.android.jkda.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 健康报告的基本信息：姓名、性别、年龄、身高、体重，以及报告 id（srId）
 */
public class UserInfo implements Parcelable {
    private String custName;
    private String custSex;
    private String custAge;
    private String custHeight;
    private String custWeight;
    private String srId;

    /**
     * Empty constructor for building the object field by field through its setters.
     */
    public UserInfo() {
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them. readString gives null back for
     * a null that was written, so unset fields stay null after the round trip.
     */
    protected UserInfo(Parcel in) {
        custName = in.readString();
        custSex = in.readString();
        custAge = in.readString();
        custHeight = in.readString();
        custWeight = in.readString();
        srId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(custName);
        dest.writeString(custSex);
        dest.writeString(custAge);
        dest.writeString(custHeight);
        dest.writeString(custWeight);
        dest.writeString(srId);
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a UserInfo from a Parcel,
     * so renaming or removing it breaks unparceling.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill in.
            return new UserInfo[size];
        }
    };

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustSex() {
        return custSex;
    }

    public void setCustSex(String custSex) {
        this.custSex = custSex;
    }

    public String getCustAge() {
        return custAge;
    }

    public void setCustAge(String custAge) {
        this.custAge = custAge;
    }

    public String getCustHeight() {
        return custHeight;
    }

    public void setCustHeight(String custHeight) {
        this.custHeight = custHeight;
    }

    public String getCustWeight() {
        return custWeight;
    }

    public void setCustWeight(String custWeight) {
        this.custWeight = custWeight;
    }

    public String getSrId() {
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }
}
