/*
 * Models a response that lists appointment records: a message, a numeric code and a success flag
 * wrap a list of AppointmentRecordInfo. Each record holds the booking details, the chosen schedule
 * slots and the doctors. Every value other than code and success is a String, so callers must
 * parse numbers and dates themselves. Both nested classes only hold values through getters and
 * setters, with no logic or validation.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.bean;

import java.util.List;

public class AppointmentRecordBean {

    private String message;
    private int code;
    /**
     * Package-private, unlike the other fields; it is read through getData, which returns null
     * until data is set.
     */
    List<AppointmentRecordInfo> data;
    private boolean success;

    /**
     * The success flag is independent of code, and nothing here ties one to the other.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AppointmentRecordInfo> getData() {
        return data;
    }

    public void setData(List<AppointmentRecordInfo> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one in Java code needs an enclosing bean, as in
     * record.new AppointmentRecordInfo(), and each instance keeps a hidden reference to that bean.
     */
    public class AppointmentRecordInfo {
        private String disease;//病症编码
        private String bookingGoal;//预约目的
        private String diseaseDesc;// 症状描述
        private String isOldPatient;// 是否是老患者
        private String operatorId;//操作人ID
        private String operatorName;//操作人名称
        private String patientId;//就诊人ID
        private String clientType;//APP预约
        private String sourceType;//挂号入口
        private String reg_id;//医院挂号id
        /**
         * The upper-case name is kept as is, and getNAME and setNAME follow it; getReg_id,
         * getPhone_num and getId_card likewise keep the underscored spellings.
         */
        private String NAME;
        /**
         * getSelectedSchedules and getDoctor return null until set, so iterate them only after a
         * null check.
         */
        List<SelectedSchedulesInfo> selectedSchedules; //出诊类别列表
        List<DoctorInfoBean.Doctors> doctor; //出诊医生列表
        /**
         * A String rather than a boolean, unlike the outer success flag, so its value has to be
         * compared as text.
         */
        private String successful; //是否成功
        private String phone_num; //手机号
        private String id_card; //身份证

        public String getBookingGoal() {
            return bookingGoal;
        }

        public void setBookingGoal(String bookingGoal) {
            this.bookingGoal = bookingGoal;
        }

        public String getDisease() {
            return disease;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public String getClientType() {
            return clientType;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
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

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getReg_id() {
            return reg_id;
        }

        public void setReg_id(String reg_id) {
            this.reg_id = reg_id;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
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

        public String getSuccessful() {
            return successful;
        }

        public void setSuccessful(String successful) {
            this.successful = successful;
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
    }

    /**
     * Also a non-static inner class that needs an outer bean to construct; amount, date and
     * duration are Strings with no format enforced here.
     */
    public class SelectedSchedulesInfo {
        /**
         * Kept as text, so a sum over several slots needs parsing first: "50" + "30" concatenates
         * to "5030" instead of adding up to 80.
         */
        private String amount;
        private String recordTime;
        private String clinicDuration;
        private String clinicDate;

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
    }

}
