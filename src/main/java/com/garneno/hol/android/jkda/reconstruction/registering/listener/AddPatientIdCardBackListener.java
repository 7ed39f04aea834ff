/*
 * Receives the id card string after a patient card is added, or an error message and code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

public interface AddPatientIdCardBackListener {
    void addPatientIdCarSuccess(String idCard);
    void httpError(String message, int errorCode);
}
