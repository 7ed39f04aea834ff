/*
 * A serializable value with getters only: no constructor or setter here fills the fields, so each
 * stays null until something outside the class sets it.
 */
package com.garneno.hol.android.jkda.bean;

import java.io.Serializable;

/**
 * The contact (delivery) address of an account: phone, area and street.
 */
public class MyAddressBean implements Serializable {
    private Integer healthAccount;
    private String addressMobile;
    private String addressArea;
    private String addressDetail;

    public Integer getHealthAccount() {
        return healthAccount;
    }

    public String getAddressMobile() {
        return addressMobile;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public String getAddressDetail() {
        return addressDetail;
    }
}
