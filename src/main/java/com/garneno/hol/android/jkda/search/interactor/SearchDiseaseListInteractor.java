/*
 * Contract for a disease list screen: one call requests a list from a DiseaseParameter and
 * delivers a SearchDiseaseListEntity to the callback, and another returns the filter options as
 * SortBean items.
 */
package com.garneno.hol.android.jkda.search.interactor;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.DiseaseParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDiseaseListEntity;
import com.garneno.hol.android.jkda.search.bean.SortBean;

import java.util.List;

public interface SearchDiseaseListInteractor {

    public void getSearchDiseaseList(DiseaseParameter parameter, HttpCallback<SearchDiseaseListEntity> httpCallback);



    /**
     * 筛选界面数据
     */
    public List<SortBean> getFilter();

}
