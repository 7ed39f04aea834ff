/*
 * Holds a hit of any search category in one flat type, and implements both Parcelable and
 * Serializable so it can be passed between screens either way. It has no setters; the only code
 * here that assigns fields is the parcel constructor, and every field a category does not use
 * stays null or 0. The parcel constructor reads all 29 fields in exactly the order that
 * writeToParcel writes them.
 */
package com.garneno.hol.android.jkda.data.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One wiki search hit. Which fields are filled depends on its category: disease (diseaseId, diseaseName),
 * medicine (medicinalId, name, company, prices), doctor and hospital (sourceType > 0: bookable for
 * registration), news (id, title, abstracts).
 */
public class WikiSearchItem implements Parcelable, Serializable {

    private int category;
    private int sourceType;
    /**
     * id, diseaseId and reservationType are ints, while doctorId, hospitalId and medicinalId are
     * Strings, so ids of different kinds cannot be compared directly.
     */
    private int id;
    private String title;
    private String titleImg;
    private String abstracts;
    private String publishTimeString;
    private int diseaseId;
    private String diseaseName;
    private String medicinalId;
    private String medicinalName;
    private String companyName;
    /**
     * price and marketPrice are boxed Doubles, so a missing price stays null instead of reading
     * 0.0. Unboxing a null one into a double throws NullPointerException.
     */
    private Double price;
    private Double marketPrice;
    private String imageUrl;
    private String doctorId;
    private String doctorCode;
    private String doctorName;
    private String doctorDes;
    private String speciality;
    private String practiceTitle;
    private String deptCode;
    private String deptName;
    private int reservationType;
    /**
     * hospitalId and regHospitalId are separate fields; neither is derived from the other here.
     */
    private String hospitalId;
    private String regHospitalId;
    private String hospitalName;
    private String hospitalLevel;
    private String city;

    public WikiSearchItem() {
    }

    /**
     * Mirrors writeToParcel field by field: readInt for ints, readString for strings, and
     * readValue for the two prices so that null survives. Any field added, removed or moved must
     * change at the same position in both methods, or every later field is read from the wrong
     * slot.
     */
    protected WikiSearchItem(Parcel in) {
        category = in.readInt();
        sourceType = in.readInt();
        id = in.readInt();
        title = in.readString();
        titleImg = in.readString();
        abstracts = in.readString();
        publishTimeString = in.readString();
        diseaseId = in.readInt();
        diseaseName = in.readString();
        medicinalId = in.readString();
        medicinalName = in.readString();
        companyName = in.readString();
        // readValue with Double's class loader returns either a Double or null, matching the
        // writeValue calls below.
        price = (Double) in.readValue(Double.class.getClassLoader());
        marketPrice = (Double) in.readValue(Double.class.getClassLoader());
        imageUrl = in.readString();
        doctorId = in.readString();
        doctorCode = in.readString();
        doctorName = in.readString();
        doctorDes = in.readString();
        speciality = in.readString();
        practiceTitle = in.readString();
        deptCode = in.readString();
        deptName = in.readString();
        reservationType = in.readInt();
        hospitalId = in.readString();
        regHospitalId = in.readString();
        hospitalName = in.readString();
        hospitalLevel = in.readString();
        city = in.readString();
    }

    public int getCategory() {
        return category;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getAbstracts() {
        return abstracts;
    }

    public String getPublishTimeString() {
        return publishTimeString;
    }

    public int getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getMedicinalId() {
        return medicinalId;
    }

    public String getMedicinalName() {
        return medicinalName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Double getPrice() {
        return price;
    }

    public Double getMarketPrice() {
        return marketPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorDes() {
        return doctorDes;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getPracticeTitle() {
        return practiceTitle;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getReservationType() {
        return reservationType;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getRegHospitalId() {
        return regHospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public String getCity() {
        return city;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(category);
        dest.writeInt(sourceType);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(titleImg);
        dest.writeString(abstracts);
        dest.writeString(publishTimeString);
        dest.writeInt(diseaseId);
        dest.writeString(diseaseName);
        dest.writeString(medicinalId);
        dest.writeString(medicinalName);
        dest.writeString(companyName);
        // writeValue writes a type tag before the value, so a null price is stored as a null
        // marker. writeDouble would have to unbox the price and would throw on null.
        dest.writeValue(price);
        dest.writeValue(marketPrice);
        dest.writeString(imageUrl);
        dest.writeString(doctorId);
        dest.writeString(doctorCode);
        dest.writeString(doctorName);
        dest.writeString(doctorDes);
        dest.writeString(speciality);
        dest.writeString(practiceTitle);
        dest.writeString(deptCode);
        dest.writeString(deptName);
        dest.writeInt(reservationType);
        dest.writeString(hospitalId);
        dest.writeString(regHospitalId);
        dest.writeString(hospitalName);
        dest.writeString(hospitalLevel);
        dest.writeString(city);
    }

    /**
     * Android uses CREATOR to rebuild items from a parcel, including the items inside the typed
     * list that WikiSearchResult writes.
     */
    public static final Creator<WikiSearchItem> CREATOR = new Creator<WikiSearchItem>() {
        @Override
        public WikiSearchItem createFromParcel(Parcel source) {
            return new WikiSearchItem(source);
        }

        @Override
        public WikiSearchItem[] newArray(int size) {
            return new WikiSearchItem[size];
        }
    };
}
