/*
 * Bundles the seven string fields of one mark-source request into one object for
 * getDoctorMarkSourceHttpByBean: hospital, department and doctor codes, clinic date and duration,
 * source type and schedule id.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.bean;

public class DoctorMarkRequestBean {
    /**
     * Every field starts null and the setters do no checks, so any field the caller skips is still
     * null when the bean is read.
     */
    private String hospitalId;
    private String deptCode;
    private String doctorCode;
    private String clinicDate;
    private String clinicDuration;
    private String sourceType;
    private String hisScheduleId;

    public String getHospitalId() {
        return hospitalId;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public String getClinicDuration() {
        return clinicDuration;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getHisScheduleId() {
        return hisScheduleId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public void setClinicDuration(String clinicDuration) {
        this.clinicDuration = clinicDuration;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setHisScheduleId(String hisScheduleId) {
        this.hisScheduleId = hisScheduleId;
    }
}
