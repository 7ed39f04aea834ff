/*
 * A serializable value with setters only, filled one field at a time. All four fields, the id
 * included, are strings, and no getter here reads them back.
 */
package com.garneno.hol.android.jkda.bean;

import java.io.Serializable;

/**
 * One contact address of the stored profile (PersonalInfoBean.addressList).
 */
public class PersonalAddBean implements Serializable {
    private String addressId;
    private String addressArea;
    private String addressDetail;
    private String addressMobile;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressArea(String addressArea) {
        this.addressArea = addressArea;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressMobile(String addressMobile) {
        this.addressMobile = addressMobile;
    }
}
