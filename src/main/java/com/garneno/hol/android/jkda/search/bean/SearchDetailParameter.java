/*
 * Carries what a search detail screen needs from one screen to the next as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them. CREATOR lets
 * the framework rebuild the object from an Intent or Bundle.
 */
package com.garneno.hol.android.jkda.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a search detail page shows: the kind (1 disease, 2 doctor, 3 hospital, 4 drug, 5
 * department), the id of the item, its page address and title, and its collection state
 * (noCollectValue: the state is not known yet and is asked for before the menu opens).
 */
public class SearchDetailParameter implements Parcelable {

    /**
     * Kind of detail as listed above, 1 to 5.
     */
    private int type;
    private int detailId;
    private String htmlUrl;
    private String title;
    private boolean collect;
    /**
     * When true, the value of collect is not yet valid.
     */
    private boolean noCollectValue;
    private String hospitalName;
    private String departmentName;

    public SearchDetailParameter() {
    }

    /**
     * Must read in the same order and with the same types as writeToParcel. Moving one line shifts
     * every later field, for example reading title as the htmlUrl.
     */
    protected SearchDetailParameter(Parcel in) {
        type = in.readInt();
        detailId = in.readInt();
        htmlUrl = in.readString();
        title = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        collect = in.readByte() != 0;
        noCollectValue = in.readByte() != 0;
        hospitalName = in.readString();
        departmentName = in.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isNoCollectValue() {
        return noCollectValue;
    }

    public void setNoCollectValue(boolean noCollectValue) {
        this.noCollectValue = noCollectValue;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is type, detailId, htmlUrl, title, collect, noCollectValue, hospitalName,
     * departmentName. A new field must be added at the same point here and in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(detailId);
        dest.writeString(htmlUrl);
        dest.writeString(title);
        dest.writeByte((byte) (collect ? 1 : 0));
        dest.writeByte((byte) (noCollectValue ? 1 : 0));
        dest.writeString(hospitalName);
        dest.writeString(departmentName);
    }

    /**
     * Android looks this field up by the name CREATOR to unparcel the class, so it must stay
     * public, static and named as it is.
     */
    public static final Creator<SearchDetailParameter> CREATOR = new Creator<SearchDetailParameter>() {
        @Override
        public SearchDetailParameter createFromParcel(Parcel source) {
            return new SearchDetailParameter(source);
        }

        @Override
        public SearchDetailParameter[] newArray(int size) {
            return new SearchDetailParameter[size];
        }
    };
}
