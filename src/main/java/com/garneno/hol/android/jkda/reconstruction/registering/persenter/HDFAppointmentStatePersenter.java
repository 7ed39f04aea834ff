/*
 * Requests HDF appointment state from varargs parameters plus the isOutpationInfo flag.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

public interface HDFAppointmentStatePersenter {
    void getHDFAppointmentState(boolean isOutpationInfo, String... params);
}
