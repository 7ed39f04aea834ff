/*
 * Wraps a hospital-list reply: success flag, numeric code, message and a list of HospitalInfo
 * rows. Each row carries an id, name, city, level, type text, image address, featured departments
 * and a booking mode. Getters and setters only pass values through and nothing is validated, so
 * lists and strings may be null.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

public class HospitalInfoBean implements Serializable {
    private boolean success;
    /**
     * code is stored next to success, and nothing here derives one from the other, so a caller
     * checking a reply sees both independently.
     */
    private int code;
    private String message;
    private List<HospitalInfo> data;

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

    public List<HospitalInfo> getData() {
        return data;
    }

    public void setData(List<HospitalInfo> data) {
        this.data = data;
    }

    public static class HospitalInfo implements Serializable {
        private String hospitalId;
        private String name;
        private String city;
        private String level;
        private String hospitalTypeStr;
        /**
         * The accessors keep the underscore too (getImage_url, setImage_url), so renaming the
         * field means renaming both accessors and every caller.
         */
        private String image_url;
        /**
         * "Cardiology,Neurology".split(",") gives two entries, and an empty string gives one empty
         * entry. Calling split on null throws NullPointerException.
         */
        private String chaFaculty;  // featured departments, comma separated
        /**
         * Held as a plain int, so when it is unset it reads 0, which is not 1.
         */
        private int reservationType;  // 1: booking without a visiting card is supported

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getHospitalTypeStr() {
            return hospitalTypeStr;
        }

        public void setHospitalTypeStr(String hospitalTypeStr) {
            this.hospitalTypeStr = hospitalTypeStr;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getChaFaculty() {
            return chaFaculty;
        }

        public void setChaFaculty(String chaFaculty) {
            this.chaFaculty = chaFaculty;
        }

        public int getReservationType() {
            return reservationType;
        }

        public void setReservationType(int reservationType) {
            this.reservationType = reservationType;
        }
    }
}
