/*
 * Carries one patient card's data as plain String fields with getters and setters: identifiers,
 * names, hospital, city and contact numbers. Being Serializable, a whole card can travel as one
 * Intent or Bundle extra. Each field starts null, and the setters store values unchanged, with no
 * check of format or length.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.bean;

import java.io.Serializable;

/**
 * One visiting card as the app carries it between the card screens.
 */
public class PatientIdCardDetailBean implements Serializable {
    /**
     * cardNum and idCardNum are separate values, each set on its own by its setter.
     */
    private String cardNum;
    private String name;
    private String hospitalId;
    private String hospitalName;
    private String city;
    private String idCardNum;
    /**
     * orderPhone and ownPhone are likewise independent; setting one never changes the other.
     */
    private String orderPhone;
    private String ownPhone;

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getOrderPhone() {
        return orderPhone;
    }

    public void setOrderPhone(String orderPhone) {
        this.orderPhone = orderPhone;
    }

    public String getOwnPhone() {
        return ownPhone;
    }

    public void setOwnPhone(String ownPhone) {
        this.ownPhone = ownPhone;
    }
}
