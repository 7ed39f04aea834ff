/*
 * Holds a place chosen on the map or found by a search and carries it between screens as a
 * Parcelable. writeToParcel writes the five strings and then the LatLng, and the Parcel
 * constructor, reached through CREATOR when a receiver unpacks the parcel, reads them back in that
 * same order. The setters fill it one field at a time and nothing is checked, so any field may be
 * null.
 */
package com.garneno.hol.android.jkda.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.LatLng;

/**
 * A place picked on the map or found by a search: its name, description, area and position.
 */
public class LocationItem implements Parcelable {
    private String name;
    private String detail;
    private String province;
    private String city;
    private String district;
    private LatLng latLng;

    public LocationItem() {
    }

    /**
     * Reads must follow writeToParcel's order exactly (name, detail, province, city, district,
     * then latLng); a swap would put one field's value into another.
     */
    protected LocationItem(Parcel in) {
        name = in.readString();
        detail = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        // LatLng's own class loader is passed so the parcel can rebuild the map library's type.
        latLng = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Creator<LocationItem> CREATOR = new Creator<LocationItem>() {
        @Override
        public LocationItem createFromParcel(Parcel in) {
            return new LocationItem(in);
        }

        @Override
        public LocationItem[] newArray(int size) {
            return new LocationItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeParcelable(latLng, flags);
    }
}
