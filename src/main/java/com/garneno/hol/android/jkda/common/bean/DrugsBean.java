/*
 * Carries one drug's id, common name, image path, dosage, spec and company, and implements
 * Parcelable so it can be put into an Android Intent or Bundle. writeToParcel and the Parcel
 * constructor move the six fields in the same order, since a Parcel is read back by position.
 * CREATOR is the factory Android calls to rebuild single instances and arrays.
 */
package com.garneno.hol.android.jkda.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garneno.hol.android.jkda.common.constant.URLs;

public class DrugsBean implements Parcelable {
    private int id;
    private String commonName;
    private String imagePath;
    private String dosage;
    private String medSpec;
    private String companyName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getImagePath() {
        // Splits the stored semicolon-separated list and builds a URL from the first entry only:
        // "/a.jpg;/b.jpg" gives URLs.ANCHOR_HORST + "upload" + "/a.jpg".
        String[] imgs = imagePath.split(";");
        if (imgs.length > 0) {
            return URLs.ANCHOR_HORST + "upload" + imgs[0];
        } else {
            return "";
        }
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getMedSpec() {
        return medSpec;
    }

    public void setMedSpec(String medSpec) {
        this.medSpec = medSpec;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    //Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.commonName);
        // Writes the raw imagePath field, not getImagePath(), so a rebuilt bean still holds the
        // unsplit list and produces the same URL.
        dest.writeString(this.imagePath);
        dest.writeString(this.dosage);
        dest.writeString(this.medSpec);
        dest.writeString(this.companyName);
    }

    public DrugsBean() {
    }

    /**
     * Reads must stay in the exact order writeToParcel writes; a new field has to be added at the
     * same position in both methods.
     */
    protected DrugsBean(Parcel in) {
        this.id = in.readInt();
        this.commonName = in.readString();
        this.imagePath = in.readString();
        this.dosage = in.readString();
        this.medSpec = in.readString();
        this.companyName = in.readString();
    }

    public static final Parcelable.Creator<DrugsBean> CREATOR = new Parcelable.Creator<DrugsBean>() {
        @Override
        public DrugsBean createFromParcel(Parcel source) {
            return new DrugsBean(source);
        }

        @Override
        public DrugsBean[] newArray(int size) {
            return new DrugsBean[size];
        }
    };
}
