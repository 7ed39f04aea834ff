/*
 * Reply envelope holding a success flag, a code and a message around a list of patient records.
 * The nested record keeps identity, contact and age data, and every member only stores and returns
 * values. Each record is mutable, and one of its flags is written after parsing, so the same
 * objects carry both server data and selection state.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Patients (就诊人) of the logged-in user, as the registering server answers them.
 */
public class RegisteringPeopleBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    /**
     * Null until set, so check it before iterating.
     */
    private List<RegisteringPeopleInfo> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<RegisteringPeopleInfo> getData() {
        return data;
    }

    public void setData(List<RegisteringPeopleInfo> data) {
        this.data = data;
    }

    /**
     * One patient record; it is Serializable so it can travel inside the enclosing reply or on its
     * own.
     */
    public static class RegisteringPeopleInfo implements Serializable {
        private int id;
        private String name;
        /**
         * As an int this defaults to 0 until set, and 0 matches neither listed sex value.
         */
        private int sex;  // 1 男, 2 女
        /**
         * Age and birthday are both kept as text, and nothing here ties them together, so the two
         * can disagree.
         */
        private String age;
        private String birthdayTime;
        private String idCard;
        /**
         * Defaults to 0 when unset, so an unfilled record reads as an adult.
         */
        private int isChild;  // 1 child (no ID card of its own), 0 adult
        private String phoneNum;
        private String ownPhoneNum;  // phone of the account that added this patient
        /**
         * A boolean field defaults to false, so a freshly parsed record counts as not picked until
         * the app sets it.
         */
        private boolean hasPeople;  // set by the app when the patient was picked from the list

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getBirthdayTime() {
            return birthdayTime;
        }

        public void setBirthdayTime(String birthdayTime) {
            this.birthdayTime = birthdayTime;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public int getIsChild() {
            return isChild;
        }

        public void setIsChild(int isChild) {
            this.isChild = isChild;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getOwnPhoneNum() {
            return ownPhoneNum;
        }

        public void setOwnPhoneNum(String ownPhoneNum) {
            this.ownPhoneNum = ownPhoneNum;
        }

        public boolean isHasPeople() {
            return hasPeople;
        }

        public void setHasPeople(boolean hasPeople) {
            this.hasPeople = hasPeople;
        }
    }
}
