/*
 * Receives results for adding a registering person: an auth code, add completion, or an error.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

public interface AddNewRegisteringPeopleListener {
    void getAuthCodeSuccess (String authCode);
    void addPeopleSuccess();
    void httpError(String message, int errorCode);
}
