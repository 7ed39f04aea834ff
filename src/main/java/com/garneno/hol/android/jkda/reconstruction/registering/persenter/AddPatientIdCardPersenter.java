/*
 * Adds a patient id card from a variable-length list of string parameters.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

public interface AddPatientIdCardPersenter {
    void addPatientIdCard(String... params);
}
