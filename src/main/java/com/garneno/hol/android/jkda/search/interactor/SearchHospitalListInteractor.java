/*
 * Contract whose only method, getSearchDoctorList, takes a HospitalParameter and delivers a
 * SearchHospitalListEntity to the given callback.
 */
package com.garneno.hol.android.jkda.search.interactor;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.HospitalParameter;
import com.garneno.hol.android.jkda.common.bean.SearchHospitalListEntity;

public interface SearchHospitalListInteractor {

    public void getSearchDoctorList(HospitalParameter parameter, HttpCallback<SearchHospitalListEntity> httpCallback);


}
