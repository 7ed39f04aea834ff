/*
 * Requests doctor information by type, provider tag and doctor id.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter;

public interface DoctorInformationPresenter {

    void getDatas(int type, int providerTag, String doctorId);
}
