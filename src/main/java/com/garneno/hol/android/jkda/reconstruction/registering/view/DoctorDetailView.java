/*
 * Callback a doctor-detail screen implements to receive the confirmed appointment time.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.view;

public interface DoctorDetailView {

    void sureAppointment(String trime);
}
