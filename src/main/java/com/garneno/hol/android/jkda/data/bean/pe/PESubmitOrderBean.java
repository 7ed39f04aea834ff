/*
 * Gathers every value needed to submit an examination booking as strings, including the coded
 * gender, medical status and authorization fields, whose codes no setter checks. Each accessor
 * reads or writes one field unchanged, so a field left unset stays null. Implementing Serializable
 * lets the whole object pass through Java serialization, as every field is a String.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.io.Serializable;

/**
 * 提交体检订单对象
 */

public class PESubmitOrderBean implements Serializable{
    /**
     * All-caps name; the accessors are getID and setID, which JavaBeans naming maps to a property
     * called ID.
     */
    private String ID;
    /**
     * The date format noted here is not enforced; any string, including an empty one, is stored as
     * given.
     */
    private String customerBirthday;//顾客生日	生日格式：2015-07-23
    private String customerName;//顾客姓名
    private String customerIdentityNo;//身份证号
    /**
     * Stored as a String, so comparisons against the codes use equals on text such as "0", not an
     * int compare.
     */
    private String customerGender;//顾客性别 0-男 1-女 2-未知
    private String customerMedicalStatus;//病史	W--无,J--基础疾病,P孕妇,M手术史
    private String customerMobilePhone;//手机号,预约体检通知
    private String appointmentHospitalCode;//预约体检ID
    private String appointmentHospitalName;//预约体检名称
    private String appointmentPackageCode;//体检套餐ID（产品ID）
    private String appointmentDate;//预约体检时间（日期）
    /**
     * Set independently of ID; nothing here ties the two identifiers together.
     */
    private String outOrderCode;//订单ID
    private String hasAuthorized;//是否授权	1:授权;0:未授权
    /**
     * Starts with a capital letter, like AddItems; a mapper that derives names from fields sees
     * Dept1, while one using the accessors sees dept1.
     */
    private String Dept1;//科室
    private String AddItems;//加项
    /**
     * Total price as text; no relation to the package price or added items is computed here, so
     * the caller keeps it consistent.
     */
    private String orderPrice;//订单总价格
    /**
     * The underscore name carries into getHealth_account and setHealth_account, so the bean
     * property is health_account.
     */
    private String health_account;//健康一生号
    private String tel;//预约电话
    private String healthAccountName;//健康一生账号成员名称
    private String healthCard;//体检卡号

    public String getHealthCard() {
        return healthCard;
    }

    public void setHealthCard(String healthCard) {
        this.healthCard = healthCard;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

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
     * The parameter differs from the field only in case, which lets the plain assignment reach the
     * field without this; renaming the parameter to Dept1 would make it assign to itself.
     */
    public void setDept1(String dept1) {
        Dept1 = dept1;
    }

    public String getAddItems() {
        return AddItems;
    }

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

    public String getHealthAccountName() {
        return healthAccountName;
    }

    public void setHealthAccountName(String healthAccountName) {
        this.healthAccountName = healthAccountName;
    }
}
