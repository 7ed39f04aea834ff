/*
 * Contract for the drugs result list: set up, then search with a DrugsParameter.
 */
package com.garneno.hol.android.jkda.search.presenter;

import com.garneno.hol.android.jkda.common.bean.DrugsParameter;

@SuppressWarnings("all")
public interface SearchDrugsListPresenter {

    void initialized();

    void search(DrugsParameter parameter);

}
