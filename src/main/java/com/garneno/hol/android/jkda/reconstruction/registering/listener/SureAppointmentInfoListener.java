/*
 * Receives the auth code string, or an error message with a code.
 * SureAppointmentInfoInteractorImpl always passes code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

public interface SureAppointmentInfoListener {
    void getAuthCodeSuccess (String authCode);
    void httpError(String message, int errorCode);
}
