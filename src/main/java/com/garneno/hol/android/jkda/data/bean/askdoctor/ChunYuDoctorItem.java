/*
 * Holds one doctor of a clinic's list. It is a shorter record than ChunYuDoctor, with no
 * description and with hospital_name in place of hospital, and has getters and setters only.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.io.Serializable;

/**
 * A ChunYu doctor in a clinic list; price in fen.
 */
public class ChunYuDoctorItem implements Serializable {
    /**
     * id is a string, as in ChunYuDoctor, so the two records can be matched by the same key.
     */
    private String id;
    private String name;
    private String image;
    private String title;
    private String clinic_name;
    private String hospital_name;
    private String good_at;
    /**
     * Stored as a double, so an amount such as 1990 is exact but a fraction such as 19.9 is not
     * exactly representable; formatting with a fixed number of decimals hides the binary rounding.
     */
    private double price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClinic_name() {
        return clinic_name;
    }

    public void setClinic_name(String clinic_name) {
        this.clinic_name = clinic_name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getGood_at() {
        return good_at;
    }

    public void setGood_at(String good_at) {
        this.good_at = good_at;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

}
