/*
 * Wraps one reply listing appointment records: a boolean success flag, a numeric code, a message
 * and a list of AppointmentRecordInfo entries. Each entry holds text fields about the booking and
 * patient, plus three nested lists: chosen schedule slots as SelectedSchedulesInfo, doctors as
 * DoctorInfoBean.Doctors and order steps as HDFAppointmentFrowBean.ContentBean. All members are
 * plain accessors with no checks, so data moves in and out unchanged.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's appointment records.
 */
public class AppointmentRecordBean implements Serializable {
    /**
     * A boolean here, unlike beans whose success is an int; it is false both for a failed reply
     * and for a new instance that was never set.
     */
    private boolean success;
    /**
     * Kept apart from success; nothing here ties the two, so check each as the caller needs.
     */
    private int code;
    private String message;
    /**
     * Null until set; the getter hands back the stored list itself, so callers should check for
     * null or empty before showing records.
     */
    private List<AppointmentRecordInfo> data;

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

    public List<AppointmentRecordInfo> getData() {
        return data;
    }

    public void setData(List<AppointmentRecordInfo> data) {
        this.data = data;
    }

    /**
     * Every field but the three lists is a String, even flags and ids such as isOldPatient,
     * successful and patientId, so they are compared as text and never parsed here.
     */
    public static class AppointmentRecordInfo implements Serializable {
        private String id;
        private String reg_id;  // hospital registration id
        private String disease;
        private String bookingGoal;
        private String diseaseDesc;
        private String isOldPatient;
        private String operatorId;
        private String operatorName;
        private String patientId;
        private String clientType;
        private String sourceType;  // "2": booked through haodf
        private String NAME;
        private String phone_num;
        /**
         * Held as plain text with the other personal fields; this bean applies no masking or
         * format check.
         */
        private String id_card;
        private String successful;  // whether the booking went through
        /**
         * One entry per selected schedule slot; null until set and returned without copying.
         */
        private List<SelectedSchedulesInfo> selectedSchedules;
        /**
         * Holds a list even though the name is singular, so a record may carry more than one
         * doctor or none; null until set.
         */
        private List<DoctorInfoBean.Doctors> doctor;
        /**
         * Steps kept in the order of the list as given; this class neither sorts nor filters them.
         */
        private List<HDFAppointmentFrowBean.ContentBean> orderProcess;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReg_id() {
            return reg_id;
        }

        public void setReg_id(String reg_id) {
            this.reg_id = reg_id;
        }

        public String getDisease() {
            return disease;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public String getBookingGoal() {
            return bookingGoal;
        }

        public void setBookingGoal(String bookingGoal) {
            this.bookingGoal = bookingGoal;
        }

        public String getDiseaseDesc() {
            return diseaseDesc;
        }

        public void setDiseaseDesc(String diseaseDesc) {
            this.diseaseDesc = diseaseDesc;
        }

        public String getIsOldPatient() {
            return isOldPatient;
        }

        public void setIsOldPatient(String isOldPatient) {
            this.isOldPatient = isOldPatient;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getClientType() {
            return clientType;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getPhone_num() {
            return phone_num;
        }

        public void setPhone_num(String phone_num) {
            this.phone_num = phone_num;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getSuccessful() {
            return successful;
        }

        public void setSuccessful(String successful) {
            this.successful = successful;
        }

        public List<SelectedSchedulesInfo> getSelectedSchedules() {
            return selectedSchedules;
        }

        public void setSelectedSchedules(List<SelectedSchedulesInfo> selectedSchedules) {
            this.selectedSchedules = selectedSchedules;
        }

        public List<DoctorInfoBean.Doctors> getDoctor() {
            return doctor;
        }

        public void setDoctor(List<DoctorInfoBean.Doctors> doctor) {
            this.doctor = doctor;
        }

        public List<HDFAppointmentFrowBean.ContentBean> getOrderProcess() {
            return orderProcess;
        }

        public void setOrderProcess(List<HDFAppointmentFrowBean.ContentBean> orderProcess) {
            this.orderProcess = orderProcess;
        }
    }

    /**
     * One chosen slot; all five fields, including amount, date and time, are text, so any sum or
     * date math must parse them first.
     */
    public static class SelectedSchedulesInfo implements Serializable {
        /**
         * Text, not a number; a value never set stays null rather than 0.
         */
        private String amount;
        private String recordTime;
        private String clinicDuration;
        private String clinicDate;
        private String time;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public String getClinicDuration() {
            return clinicDuration;
        }

        public void setClinicDuration(String clinicDuration) {
            this.clinicDuration = clinicDuration;
        }

        public String getClinicDate() {
            return clinicDate;
        }

        public void setClinicDate(String clinicDate) {
            this.clinicDate = clinicDate;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
