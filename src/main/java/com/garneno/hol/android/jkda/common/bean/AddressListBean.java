/*
 * Carries the address list answer. The success, code and msg fields and their getters come from
 * the parent class, and this class adds a list of AddressInfo entries, one per address. Each
 * AddressInfo is a flat holder of ids, contact, phone and location text with get and set pairs and
 * no logic. The list and its entries hold only what was set or read in.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The address list of the user (success, code and msg as any address answer, see AddressBaseBean);
 * isDefault is 1 for the default address.
 */
public class AddressListBean extends AddressBaseBean {
    /**
     * Null until set; getData returns this same list, not a copy, so changes a caller makes to it
     * show up in this bean.
     */
    private List<AddressInfo> data;

    public List<AddressInfo> getData() {
        return data;
    }

    /**
     * Replaces the whole list reference; passing null leaves getData returning null, so readers
     * should check before iterating.
     */
    public void setData(List<AddressInfo> data) {
        this.data = data;
    }

    /**
     * Every field is independent: nothing here derives fullAddress from province, city, district,
     * street or address, or keeps mobile, tel and contactNumber, or postcode and zipCode, in step.
     */
    public static class AddressInfo implements Serializable {
        /**
         * Numeric address id, 0 until set; the other ids below (userId, districtId, ordersId) are
         * kept as text, so compare them as strings.
         */
        private int id;
        /**
         * Stored as an int flag rather than a boolean, and 0 on a new entry until set.
         */
        private int isDefault;
        private String userId;
        private String token;
        private String contacts;
        private String consignee;
        private String contactNumber;
        private String mobile;
        private String tel;
        private String email;
        private String province;
        private String city;
        private String district;
        private String districtId;
        private String area;
        private String street;
        private String address;
        private String fullAddress;
        private String postcode;
        private String zipCode;
        private String ordersId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the raw int despite the is-prefix, so callers test it with == 1 rather than
         * using it directly as a condition.
         */
        public int isDefault() {
            return isDefault;
        }

        /**
         * Stores the value as given without range checks; pass 1 to mark this address as the
         * default.
         */
        public void setDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public String getOrdersId() {
            return ordersId;
        }

        public void setOrdersId(String ordersId) {
            this.ordersId = ordersId;
        }
    }
}
