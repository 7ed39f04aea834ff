/*
 * Holds one doctor's profile as plain fields with getters and setters. Unlike ChunYuDoctorItem, it
 * has title and description, names its hospital field hospital rather than hospital_name, and
 * stores price as an int.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.io.Serializable;

/**
 * A ChunYu doctor; price in cents.
 */
public class ChunYuDoctor implements Serializable {
    /**
     * id is a string, so compare it with equals, not ==.
     */
    private String id;
    private String name;
    private String title;
    private String image;
    private String hospital;
    private String clinic_name;
    private String good_at;
    private String description;
    /**
     * Whole-number amount; turning it into a display value by dividing by 100 needs floating or
     * BigDecimal division, since 1999 / 100 in int arithmetic gives 19.
     */
    private int price;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getClinic_name() {
        return clinic_name;
    }

    public void setClinic_name(String clinic_name) {
        this.clinic_name = clinic_name;
    }

    public String getGood_at() {
        return good_at;
    }

    public void setGood_at(String good_at) {
        this.good_at = good_at;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
