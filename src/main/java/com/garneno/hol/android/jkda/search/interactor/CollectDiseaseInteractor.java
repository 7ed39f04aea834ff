/*
 * Contract for loading saved diseases a page at a time and deleting saved entries, either all or
 * by an id string. Both return void.
 */
package com.garneno.hol.android.jkda.search.interactor;

import com.android.volley.task.base.CacheType;

public interface CollectDiseaseInteractor {

    /**
     * 查询收藏
     */
    public void getCollectDiseaseList(CacheType cacheType,Boolean isRefresh,int page,int size);

    /**
     * 删除收藏
     */
    public void deleteCollent(Boolean isCheckAll,String selectedIds);
}
