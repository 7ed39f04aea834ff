/*
 * Searches doctors by keyword with offset and count paging, or lists doctors by department and
 * hospital.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

public interface MoreDoctorPresenter {
    void getSeachDoctor(String keyWord, int offset, int count);
    void getDoctorByDepartment(String departments, String hospitalId);
}
