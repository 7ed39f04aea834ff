/*
 * Parcelable holder for one clinic, so it can travel inside an Android Intent or Bundle.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ChunYu clinic shown on the ask-doctor tab.
 */
public class ChunYuDepart implements Parcelable {
    private int departId;
    private String departName;
    private String imgUrl;

    public ChunYuDepart() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the int id, then the name,
     * then the image URL. Changing one order without the other shifts every later value.
     */
    protected ChunYuDepart(Parcel in) {
        departId = in.readInt();
        departName = in.readString();
        imgUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<ChunYuDepart> CREATOR = new Creator<ChunYuDepart>() {
        @Override
        public ChunYuDepart createFromParcel(Parcel in) {
            return new ChunYuDepart(in);
        }

        @Override
        public ChunYuDepart[] newArray(int size) {
            return new ChunYuDepart[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(departId);
        dest.writeString(departName);
        dest.writeString(imgUrl);
    }

    public int getDepartId() {
        return departId;
    }

    public void setDepartId(int departId) {
        this.departId = departId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
