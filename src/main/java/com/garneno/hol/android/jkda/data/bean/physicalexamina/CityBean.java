/*
 * Carries one centre's id, name and address and implements Parcelable, so it can be put in an
 * Intent or Bundle and rebuilt on the other side. The parcel constructor reads the three strings
 * in the same order that writeToParcel writes them, and CREATOR is what Android calls to rebuild
 * instances.
 */
package com.garneno.hol.android.jkda.data.bean.physicalexamina;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An examination centre of a city, as the agency chooser passes it between screens.
 */
public class CityBean implements Parcelable {
    private String examCenterId;
    private String examCenterName;
    private String address;

    public CityBean() {
    }

    /**
     * Reads must follow the write order exactly (id, name, address); a new field must be added at
     * the same position here and in writeToParcel.
     */
    protected CityBean(Parcel in) {
        examCenterId = in.readString();
        examCenterName = in.readString();
        address = in.readString();
    }

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            return new CityBean(in);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    public String getExamCenterId() {
        return examCenterId;
    }

    public void setExamCenterId(String examCenterId) {
        this.examCenterId = examCenterId;
    }

    public String getExamCenterName() {
        return examCenterName;
    }

    public void setExamCenterName(String examCenterName) {
        this.examCenterName = examCenterName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(examCenterId);
        dest.writeString(examCenterName);
        dest.writeString(address);
    }
}
