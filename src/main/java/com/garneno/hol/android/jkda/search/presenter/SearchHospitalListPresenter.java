/*
 * Contract for the hospital result list: set up, then search with a HospitalParameter.
 */
package com.garneno.hol.android.jkda.search.presenter;

import com.garneno.hol.android.jkda.common.bean.HospitalParameter;

@SuppressWarnings("all")
public interface SearchHospitalListPresenter {

    void initialized();

    void search(HospitalParameter parameter);

}
