/*
 * Updates or deletes a patient id card, each from varargs string parameters.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

public interface EditPatientIdCardPersenter {
    void updatePatientIdCard(String... params);
    void deletePatientIdCard(String... params);
}
