/*
 * Models a doctor-list response: code, message and a success flag plus a list of DoctorInfoDetail
 * entries. Each entry pairs Doctors records with a scheduleDate tree that nests YearBean,
 * MonthBean and DayBean down to lists of strings. Each Doctors record in turn holds its own list
 * of DoctorSchedules. Every type here implements Serializable. Almost every member is a plain
 * field accessor; the one piece of logic is the hospital id fallback in Doctors, where hospitalId
 * is taken from hospitalID whenever it is empty.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 预约挂号医生列表数据
 */
public class DoctorInfoBean implements Serializable{
    private int code;
    private String message;
    private boolean success;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in the
     * bean; it is null until data is assigned.
     */
    public List<DoctorInfoDetail> getData() {
        return data;
    }

    public void setData(List<DoctorInfoDetail> data) {
        this.data = data;
    }

    private List<DoctorInfoDetail> data;

    /**
     * YearBean, MonthBean and DayBean are inner (non-static) classes, so each instance holds a
     * hidden reference to an enclosing DoctorInfoBean and must be created through one (outer.new
     * YearBean()); serializing one of them also writes that enclosing bean.
     */
    public class YearBean implements Serializable{
        public String value;
        /**
         * One year node: value is the node's own text and data lists its MonthBean children,
         * giving the path year, month, day.
         */
        public List<MonthBean> data;
    }
    public class MonthBean implements Serializable{
        public String value;
        public List<DayBean> data;
    }
    public class DayBean implements Serializable{
        public String value;
        /**
         * Leaf level of the schedule tree: data holds plain strings rather than further beans.
         */
        public List<String> data;
    }

    /**
     * 已经解析的数据
     */
    public static class DoctorInfoDetail implements Serializable {
        /**
         * Package-private, so code in the same package can read these lists without the accessors;
         * both are null until assigned.
         */
        List<Doctors> doctors;
        List<YearBean> scheduleDate;

        public List<YearBean> getScheduleDate() {
            return scheduleDate;
        }

        public void setScheduleDate(List<YearBean> scheduleDate) {
            this.scheduleDate = scheduleDate;
        }

        public List<Doctors> getDoctors() {
            return doctors;
        }

        public void setDoctors(List<Doctors> doctors) {
            this.doctors = doctors;
        }
    }

    /**
     * Static nested class, so unlike DoctorSchedules it needs no enclosing DoctorInfoBean and can
     * be built on its own; several fields are public and also have accessors, so the same value
     * can be reached either way.
     */
    public static class Doctors implements Serializable {
        private String operatorName;//操作人姓名
        private String operatorId;//操作人ID
        private String city;//城市名
        private int reservationType;
        public String doctorClinicType;//医生的附加数据:s1专家 s2普通 s3微门诊，如果为空的话，没信息-->没有听诊标签
        public String isOnlineDoctor; //1表是该医生有外部医院处方权
        private int clientType;  //客户端类型（0:app调用,1:微信调用,2:app&微信）

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        private String sourceType;

        public int getClientType() {
            return clientType;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getReservationType() {
            return reservationType;
        }

        public void setReservationType(int reservationType) {
            this.reservationType = reservationType;
        }

        public String getDoctorClinicType() {
            return doctorClinicType;
        }

        public void setDoctorClinicType(String doctorClinicType) {
            this.doctorClinicType = doctorClinicType;
        }

        public String getIsOnlineDoctor() {
            return isOnlineDoctor;
        }

        public void setIsOnlineDoctor(String isOnlineDoctor) {
            this.isOnlineDoctor = isOnlineDoctor;
        }

        public String hasHID;//NoConfirm(未验证),Ok(成功认证),Illegal(非法用户)

        public String getHasHID() {
            return hasHID;
        }

        public void setHasHID(String hasHID) {
            this.hasHID = hasHID;
        }

        public String doctorDescription;
        public String doctorImg;
        public String getDoctorDescription() {
            return doctorDescription;
        }

        public void setDoctorDescription(String doctorDescription) {
            this.doctorDescription = doctorDescription;
        }

        public String getDoctorImg() {
            return doctorImg;
        }

        public void setDoctorImg(String doctorImg) {
            this.doctorImg = doctorImg;
        }

        public String getHospitalID() {
            return hospitalID;
        }

        public void setHospitalID(String hospitalID) {
            this.hospitalID = hospitalID;
        }

        /**
         * Kept apart from hospitalId further down, which differs only in letter case; it is the
         * fallback both getHospitalId and setHospitalId read when hospitalId is empty, and its own
         * accessors do no fallback.
         */
        public String hospitalID;

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public List<DoctorSchedules> getSchedules() {
            return schedules;
        }

        public void setSchedules(List<DoctorSchedules> schedules) {
            this.schedules = schedules;
        }

        private String deptCode;

        private String deptName;
        private String doctorCode;
        private String doctorDes;
        private String doctorGender;
        public String doctorName;
        public String doctorTitle;
        public String hospitalId;
        public String hospitalName;
        public String patientCardNum;//最近就诊卡类型id

        /**
         * Public as well as reachable through getSchedules and setSchedules; its elements are
         * DoctorSchedules, an inner class that needs an enclosing DoctorInfoBean.
         */
        public List<DoctorSchedules> schedules;

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDoctorCode() {
            return doctorCode;
        }

        public void setDoctorCode(String doctorCode) {
            this.doctorCode = doctorCode;
        }

        public String getDoctorDes() {
            return doctorDes;
        }

        public void setDoctorDes(String doctorDes) {
            this.doctorDes = doctorDes;
        }

        public String getDoctorGender() {
            return doctorGender;
        }

        public void setDoctorGender(String doctorGender) {
            this.doctorGender = doctorGender;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDoctorTitle() {
            return doctorTitle;
        }

        public void setDoctorTitle(String doctorTitle) {
            this.doctorTitle = doctorTitle;
        }

        /**
         * Lazily fills hospitalId from hospitalID: with hospitalId empty as StringUtils.isEmpty
         * judges it and hospitalID "H1", the first call stores and returns "H1".
         */
        public String getHospitalId() {
            if (StringUtils.isEmpty(hospitalId)){
                // The copy is written back into the field, so once hospitalId is non-empty, later
                // calls return it even if hospitalID changes afterwards.
                hospitalId=hospitalID;
            }
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            // The fallback reads hospitalID at call time: setHospitalId("") with hospitalID "H1"
            // stores "H1", but if hospitalID is still null then null is stored and getHospitalId
            // retries the fallback on each call until it gets a non-empty value.
            this.hospitalId =StringUtils.isEmpty(hospitalId)?hospitalID:hospitalId ;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getPatientCardNum() {
            return patientCardNum;
        }

        public void setPatientCardNum(String patientCardNum) {
            this.patientCardNum = patientCardNum;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }


    /**
     * Inner (non-static) class, so each schedule carries a reference to an enclosing
     * DoctorInfoBean. Every field is a public String, counts and fees included, so callers parse
     * numbers themselves; clinicFee and registrationFee have no accessors and are read through the
     * fields.
     */
    public class DoctorSchedules implements Serializable {
        public String businessType;
        public String clinicDate;
        public String clinicDuration;
        public String clinicDurationEnglish;
        public String clinicFee;
        public String clinicLabel;
        public String clinicPosition;
        public String clinicType;
        public String doctorName;
        public String hid;
        public String hisScheduleId;
        /**
         * Unlike the hospital id in Doctors, getHospitalID here returns the field as is, with no
         * fallback to any other field.
         */
        public String hospitalID;
        public String isOnlineSchedule;
        /**
         * registrationCount and appointmentCount are text, so compare them only after parsing; as
         * strings "10" sorts before "9".
         */
        public String registrationCount;
        public String registrationFee;
        public String amount;
        public String scheduleHasHID;//Ok(验证成功),NoConfirm(没有验证),""
        public String appointmentCount;

        public String getHisScheduleId() {
            return hisScheduleId;
        }

        public void setHisScheduleId(String hisScheduleId) {
            this.hisScheduleId = hisScheduleId;
        }

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public String week;//排班表中返回的日期  例如 周二 07-31

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getClinicDurationEnglish() {
            return clinicDurationEnglish;
        }

        public void setClinicDurationEnglish(String clinicDurationEnglish) {
            this.clinicDurationEnglish = clinicDurationEnglish;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getScheduleHasHID() {
            return scheduleHasHID;
        }

        public void setScheduleHasHID(String scheduleHasHID) {
            this.scheduleHasHID = scheduleHasHID;
        }

        public String getAppointmentCount() {
            return appointmentCount;
        }

        public void setAppointmentCount(String appointmentCount) {
            this.appointmentCount = appointmentCount;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getClinicDate() {
            return clinicDate;
        }

        public void setClinicDate(String clinicDate) {
            this.clinicDate = clinicDate;
        }

        public String getClinicDuration() {
            return clinicDuration;
        }

        public void setClinicDuration(String clinicDuration) {
            this.clinicDuration = clinicDuration;
        }

        public String getClinicLabel() {
            return clinicLabel;
        }

        public void setClinicLabel(String clinicLabel) {
            this.clinicLabel = clinicLabel;
        }

        public String getClinicPosition() {
            return clinicPosition;
        }

        public void setClinicPosition(String clinicPosition) {
            this.clinicPosition = clinicPosition;
        }

        public String getClinicType() {
            return clinicType;
        }

        public void setClinicType(String clinicType) {
            this.clinicType = clinicType;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getHospitalID() {
            return hospitalID;
        }

        public void setHospitalID(String hospitalID) {
            this.hospitalID = hospitalID;
        }

        public String getIsOnlineSchedule() {
            return isOnlineSchedule;
        }

        public void setIsOnlineSchedule(String isOnlineSchedule) {
            this.isOnlineSchedule = isOnlineSchedule;
        }

        public String getRegistrationCount() {
            return registrationCount;
        }

        public void setRegistrationCount(String registrationCount) {
            this.registrationCount = registrationCount;
        }
    }
}
