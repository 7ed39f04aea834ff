/*
 * Contract for the disease result list: set up, then search with a DiseaseParameter.
 */
package com.garneno.hol.android.jkda.search.presenter;

import com.garneno.hol.android.jkda.common.bean.DiseaseParameter;

@SuppressWarnings("all")
public interface SearchDiseaseListPresenter {
    void initialized();

    void search(DiseaseParameter parameter);
}
