/*
 * Requests one page of appointment records for a patient, given a page number and a page size.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

/**
 * 功能描述 : 挂号记录操作类
 */

public interface AppointmentRecordPersenter {
    void getAppointmentRecord(String patientId, int page, int pageSize);
}
