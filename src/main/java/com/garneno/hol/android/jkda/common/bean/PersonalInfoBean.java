/*
 * Puts profile fields, Me-tab counters, feedback fields and a delivery address list into one flat
 * bean. Setters cover only part of it: the counters, imageUrl, address, suggestId, messageContent
 * and createTime have getters only, while area and code can be set but never read back through a
 * method. sex has two setters, one taking the text code and one taking an int that it turns into
 * text. addressList holds PersonalAddBean entries.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.garneno.hol.android.jkda.bean.PersonalAddBean;

import java.io.Serializable;
import java.util.List;

/**
 * The account's profile as the server keeps it (name, sex, birthday, ID number, city, phone, email,
 * photo, default delivery address) with the counts shown on the Me tab (family members,
 * collections, followed doctors, orders to pay / to send / to receive). A feedback row uses it too:
 * the user's suggestion and the service's reply.
 */
public class PersonalInfoBean implements Serializable {
    /**
     * An Integer rather than an int, so it can be null; unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer healthAccount;
    private String userName;
    /** "0" unknown, "1" man, "2" woman. */
    private String sex;
    private String birthday;
    private String idType;
    private String idNumber;
    private String localAddress;
    /**
     * area has a setter but no getter, so a stored value is seen only by code inside this class or
     * through serialization.
     */
    private String area;
    private String telephone;
    private String email;
    /**
     * Same as area: setCode stores a value that no method of this class returns.
     */
    private String code;
    private String imageUrl;
    /**
     * address is a single text with a getter only, while addressId, addressArea, addressDetail and
     * addressMobile hold the default address in parts, each with a getter and setter.
     */
    private String address;
    private String addressId;
    private String addressArea;
    private String addressDetail;
    private String addressMobile;
    private int memberNum;
    private int collection;
    private int focusNum;
    /**
     * The order counters are read-only ints, so each reads 0 unless assigned from outside this
     * class's methods.
     */
    private int noPayOrder;
    private int noPay;
    private int noSend;
    private int noRecieve;
    /**
     * An Integer, so it stays null on rows that carry no feedback; check it before unboxing.
     */
    private Integer suggestId;
    private String suggestContent;
    private String messageContent;
    private String createTime;
    /**
     * setAddressList stores the given list itself, not a copy, so later changes to that list show
     * through getAddressList.
     */
    private List<PersonalAddBean> addressList;

    public Integer getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(Integer healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public void setAddressArea(String addressArea) {
        this.addressArea = addressArea;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddressMobile() {
        return addressMobile;
    }

    public void setAddressMobile(String addressMobile) {
        this.addressMobile = addressMobile;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public int getCollection() {
        return collection;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public int getNoPayOrder() {
        return noPayOrder;
    }

    public int getNoPay() {
        return noPay;
    }

    public int getNoSend() {
        return noSend;
    }

    public int getNoRecieve() {
        return noRecieve;
    }

    public Integer getSuggestId() {
        return suggestId;
    }

    public String getSuggestContent() {
        return suggestContent;
    }

    public String getMessageContent() {
        return messageContent;
    }

    /**
     * Stores the int as its decimal text, so setSex(2) leaves sex as "2", matching the codes on
     * the field; any int is accepted, so 7 becomes "7".
     */
    public void setSex(int sex) {
        this.sex = String.valueOf(sex);
    }

    public void setSuggestContent(String suggestContent) {
        this.suggestContent = suggestContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<PersonalAddBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<PersonalAddBean> addressList) {
        this.addressList = addressList;
    }
}
