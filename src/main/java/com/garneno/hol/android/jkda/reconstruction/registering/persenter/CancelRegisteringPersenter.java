/*
 * Cancels a booking identified by user id, hospital name, hospital id, department id, doctor id
 * and booking id.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

public interface CancelRegisteringPersenter {
    void CancelRegistering(String userId, String hospitalName, String hospitalID, String DeptID,
                           String DocID, String BookingID);
}
