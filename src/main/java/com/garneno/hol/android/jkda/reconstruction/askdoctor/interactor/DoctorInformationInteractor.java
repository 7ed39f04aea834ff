/*
 * Contract for loading one page of doctor information for a given operateId.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor;

public interface DoctorInformationInteractor {
    void getDatas(int page, int pageSize, String  operateId);
}
