/*
 * Contract for a doctor list screen: one call requests a list from a DoctorParameter and delivers
 * a SearchDoctorListEntity to the callback, and another returns the filter options as SortBean
 * items.
 */
package com.garneno.hol.android.jkda.search.interactor;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.DoctorParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.search.bean.SortBean;

import java.util.List;

public interface SearchDoctorListInteractor {

    public void getSearchDoctorList(DoctorParameter parameter, HttpCallback<SearchDoctorListEntity> httpCallback);



    /**
     * 筛选界面数据
     */
    public List<SortBean> getFilter();

}
