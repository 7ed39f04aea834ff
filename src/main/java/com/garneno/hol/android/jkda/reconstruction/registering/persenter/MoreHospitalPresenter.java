/*
 * Requests hospitals filtered by province, city and hospital name.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

public interface MoreHospitalPresenter {
    void getHospatil(String province, String city, String hospitalName);
}
