/*
 * Pairs each constant with a fixed string key exposed through getValue, which differs from the
 * constant name, e.g. FROM_DOCTOR_DOCTOR_NAME gives from_doctor_name.
 */
package com.garneno.hol.android.jkda.reconstruction.fromdoctor.bean;

/**
 * 来自医生的入参枚举
 */

public enum FormDoctorParameter {
    FROM_DOCTOR("from_doctor"),
    FROM_DOCTOR_INDEX("from_doctor_index"),
    FROM_DOCTOR_OPERATE_ID("from_doctor_operateId"),
    FROM_DOCTOR_DOCTOR_NAME("from_doctor_name"),
    FROM_DOCTOR_OID("from_doctor_oId");

    private final String value;

    FormDoctorParameter(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
