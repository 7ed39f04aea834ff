/*
 * Holds one appointment confirmation as public String fields, including amounts, dates and ids;
 * because it is Serializable, a whole instance can be put into an Intent or Bundle extra.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.bean;

import java.io.Serializable;

/**
 * 预约确认实体类
 */

public class AppointmentInfoBean implements Serializable {
    public String regID;
    public String personName;
    public String idCard;
    public String isOldPatient;
    public String bookingGoal;
    public String diseaseDesc;
    public String patientId;
    public String userPhone;
    public String amount;
    public String province;
    public String city;
    public String phone;
    public String hid;
    public String disease;
    public String clinicDate;
    public String clinicDuration;
    public String caseUrl;
    public String healthAccount;
    public String phone_num;
}
