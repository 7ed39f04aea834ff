/*
 * Holds one bookable day as a date string and a count, and implements Parcelable so the days can
 * go inside an Intent. writeToParcel writes the date and then the count, and CREATOR rebuilds a
 * day through the Parcel constructor, which reads them back in that order.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bookable day of an examination centre; the day list goes to the day chooser in an intent.
 */
public class GetScheduleByCodeData implements Parcelable {
    private String scheduleDate;  // yyyy-MM-dd
    private int personCount;  // places left that day

    public GetScheduleByCodeData() {
    }

    /**
     * The reads must match writeToParcel in order and type; reading the int first would misread
     * the parcel.
     */
    protected GetScheduleByCodeData(Parcel in) {
        scheduleDate = in.readString();
        personCount = in.readInt();
    }

    /**
     * Android's Parcelable contract finds this public static final field by the name CREATOR when
     * it rebuilds instances.
     */
    public static final Creator<GetScheduleByCodeData> CREATOR = new Creator<GetScheduleByCodeData>() {
        @Override
        public GetScheduleByCodeData createFromParcel(Parcel in) {
            return new GetScheduleByCodeData(in);
        }

        @Override
        public GetScheduleByCodeData[] newArray(int size) {
            return new GetScheduleByCodeData[size];
        }
    };

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scheduleDate);
        dest.writeInt(personCount);
    }
}
