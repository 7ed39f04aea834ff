/*
 * Contract with one call that requests a drug list from a DrugsParameter and delivers the
 * SearchDrugsListEntity to the given callback.
 */
package com.garneno.hol.android.jkda.search.interactor;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.DrugsParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDrugsListEntity;

/**
 * @des 药品列表获取
 */

public interface SearchDrugsListInteractor {

    public void getDrugsEntity(DrugsParameter drugsParameter, HttpCallback<SearchDrugsListEntity> httpCallback);
}
