/*
 * Fetches patient id cards from varargs parameters, either generally or by hospital name, each
 * taking the isOutpationInfo flag.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

public interface ChosePatientIdCardPersenter {
    void getPatientIdCard(boolean isOutpationInfo, String... params);
    void getPatientIdCardByHospitalName(boolean isOutpationInfo, String... params);
}
