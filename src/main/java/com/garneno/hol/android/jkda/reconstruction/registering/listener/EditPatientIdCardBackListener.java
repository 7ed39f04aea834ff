/*
 * Signals a completed update or deletion of a patient id card, neither carrying data, or an error.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

public interface EditPatientIdCardBackListener {
    void updatePatientIdCarSuccess();
    void deletePatientIdCarSuccess();
    void httpError(String message, int errorCode);
}
