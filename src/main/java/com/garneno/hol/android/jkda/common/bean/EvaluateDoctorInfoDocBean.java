/*
 * Holds four strings for the doctor: name, photo, depart_name and rank_value, each null until set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * The doctor shown on the evaluate screen.
 */
public class EvaluateDoctorInfoDocBean implements Serializable {
    private String name;
    private String photo;
    /**
     * Snake-case names, unlike DoctorBean's department and rank, so the two beans cannot be
     * swapped field for field.
     */
    private String depart_name;
    private String rank_value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getRank_value() {
        return rank_value;
    }

    public void setRank_value(String rank_value) {
        this.rank_value = rank_value;
    }

}
