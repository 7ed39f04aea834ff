/*
 * Carries the details of one appointment as public String fields that are read and written
 * directly, with no accessors or checks; being Serializable, a whole instance can be written out
 * by Java serialization.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

public class AppointmentInfoBean implements Serializable {
    public String orderid;

    public String operatorId;
    public String operatorName;

    public String personName;
    public String idCard;
    public String healthAccount;
    public String patientId;
    public String regID;
    public String isOldPatient;


    public String hid;
    public String deptcode;
    public String scheduleid;

    public String outpdate;
    public String htime;
    /**
     * Amounts, fees and dates are all Strings, so any numeric or date handling is done by callers.
     */
    public String amount;
    public String userPhone;
    public String city;
    public String province;
    public String phone_num;

    public String registrationFee;
    public String clinicFee;
    public String clinicDate;
    public String clinicDuration;
    public String phone;

    public String diseaseDesc;

    public String disease;

    public String bookingGoal;

    public String outpatientTypeName;

    public String caseUrl;

}
