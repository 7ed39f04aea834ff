/*
 * Requests an auth code for the string passed as patienId.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

public interface SureAppointmentInfoPresenter {
    void getAuthCode (String patienId);
}
