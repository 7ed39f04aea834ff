/*
 * Serializable holder for the fields of a submitted order. It covers customer details, the chosen
 * hospital and package, the appointment, the price and the account. Every field is a String, and
 * the bean itself does no parsing or checks. Each value is stored and returned as given, and stays
 * null until its setter is called.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean;

import java.io.Serializable;

public class PESubmitOrderBean implements Serializable {
    private String customerBirthday;
    private String customerName;
    private String customerIdentityNo;
    private String customerGender;
    /**
     * Gender and medical status are free strings here; the bean itself limits neither to any set
     * of values.
     */
    private String customerMedicalStatus;

    private String customerMobilePhone;
    private String appointmentHospitalCode;
    private String appointmentHospitalName;
    private String appointmentPackageCode;
    /**
     * Kept as text, like customerBirthday. No date format is imposed by this class.
     */
    private String appointmentDate;
    private String outOrderCode;
    private String hasAuthorized;
    /**
     * Dept1 and AddItems begin with capitals. Their setters assign without this because the
     * lower-case parameter names differ from the fields.
     */
    private String Dept1;
    private String AddItems;
    /**
     * A String rather than a number, so any arithmetic or formatting happens outside this bean.
     */
    private String orderPrice;
    /**
     * Snake-case name, exposed as getHealth_account and setHealth_account. It is separate from
     * healthAccountName below.
     */
    private String health_account;
    private String tel;

    public String getHealthAccountName() {
        return healthAccountName;
    }

    public void setHealthAccountName(String healthAccountName) {
        this.healthAccountName = healthAccountName;
    }

    /**
     * Declared after its accessors, which Java allows. It is stored and serialized like the other
     * fields.
     */
    private String healthAccountName;

    public String getCustomerBirthday() {
        return customerBirthday;
    }

    public void setCustomerBirthday(String customerBirthday) {
        this.customerBirthday = customerBirthday;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerIdentityNo() {
        return customerIdentityNo;
    }

    public void setCustomerIdentityNo(String customerIdentityNo) {
        this.customerIdentityNo = customerIdentityNo;
    }

    public String getCustomerGender() {
        return customerGender;
    }

    public void setCustomerGender(String customerGender) {
        this.customerGender = customerGender;
    }

    public String getCustomerMedicalStatus() {
        return customerMedicalStatus;
    }

    public void setCustomerMedicalStatus(String customerMedicalStatus) {
        this.customerMedicalStatus = customerMedicalStatus;
    }

    public String getCustomerMobilePhone() {
        return customerMobilePhone;
    }

    public void setCustomerMobilePhone(String customerMobilePhone) {
        this.customerMobilePhone = customerMobilePhone;
    }

    public String getAppointmentHospitalCode() {
        return appointmentHospitalCode;
    }

    public void setAppointmentHospitalCode(String appointmentHospitalCode) {
        this.appointmentHospitalCode = appointmentHospitalCode;
    }

    public String getAppointmentHospitalName() {
        return appointmentHospitalName;
    }

    public void setAppointmentHospitalName(String appointmentHospitalName) {
        this.appointmentHospitalName = appointmentHospitalName;
    }

    public String getAppointmentPackageCode() {
        return appointmentPackageCode;
    }

    public void setAppointmentPackageCode(String appointmentPackageCode) {
        this.appointmentPackageCode = appointmentPackageCode;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public String getHasAuthorized() {
        return hasAuthorized;
    }

    public void setHasAuthorized(String hasAuthorized) {
        this.hasAuthorized = hasAuthorized;
    }

    public String getDept1() {
        return Dept1;
    }

    /**
     * Assigns the field directly. If the parameter were renamed to Dept1, this line would assign
     * the parameter to itself.
     */
    public void setDept1(String dept1) {
        Dept1 = dept1;
    }

    public String getAddItems() {
        return AddItems;
    }

    /**
     * Same pattern as setDept1: the parameter addItems differs in case from the field AddItems.
     */
    public void setAddItems(String addItems) {
        AddItems = addItems;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getHealth_account() {
        return health_account;
    }

    public void setHealth_account(String health_account) {
        this.health_account = health_account;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
