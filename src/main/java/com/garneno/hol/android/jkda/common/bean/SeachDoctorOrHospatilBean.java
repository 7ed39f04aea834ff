/*
 * Search reply holding a success flag, a code and a message around a list of entries. Each entry
 * pairs one doctor block with a list of hospitals. The doctor block wraps a list of
 * DoctorInfoBean.Doctors, so one entry can hold several doctors. Every nested class is
 * Serializable, which the reply needs in order to serialize whole, and none of them holds any
 * logic.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

public class SeachDoctorOrHospatilBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    /**
     * Null until set, so check it before iterating.
     */
    private List<DortorAndHospital> data;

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

    public List<DortorAndHospital> getData() {
        return data;
    }

    public void setData(List<DortorAndHospital> data) {
        this.data = data;
    }

    public static class DortorAndHospital implements Serializable {
        /**
         * This is a single wrapper object, not a list; reach the doctors through its getDoctors.
         */
        private DoctorInfo doctor;
        private List<HospitalInfo> hospital;

        public DoctorInfo getDoctor() {
            return doctor;
        }

        public void setDoctor(DoctorInfo doctor) {
            this.doctor = doctor;
        }

        public List<HospitalInfo> getHospital() {
            return hospital;
        }

        public void setHospital(List<HospitalInfo> hospital) {
            this.hospital = hospital;
        }
    }

    public static class DoctorInfo implements Serializable {
        /**
         * Can be null even when its wrapper is present, so both levels need null checks.
         */
        private List<DoctorInfoBean.Doctors> doctors;

        public List<DoctorInfoBean.Doctors> getDoctors() {
            return doctors;
        }

        public void setDoctors(List<DoctorInfoBean.Doctors> doctors) {
            this.doctors = doctors;
        }
    }

    public static class HospitalInfo implements Serializable {
        /**
         * The hospital id is text, so compare ids with equals, not as numbers.
         */
        private String hospitalId;
        private String name;
        private String city;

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
    }
}
