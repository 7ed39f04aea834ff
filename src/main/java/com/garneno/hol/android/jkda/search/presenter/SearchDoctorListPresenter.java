/*
 * Contract for the doctor result list: set up, then search with a DoctorParameter.
 */
package com.garneno.hol.android.jkda.search.presenter;

import com.garneno.hol.android.jkda.common.bean.DoctorParameter;

@SuppressWarnings("all")
public interface SearchDoctorListPresenter {

    void initialized();

    void search(DoctorParameter parameter);

}
