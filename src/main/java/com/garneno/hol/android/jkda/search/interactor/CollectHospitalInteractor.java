/*
 * Contract for loading saved hospitals a page at a time and deleting saved entries, either all or
 * by an id string. Both return void.
 */
package com.garneno.hol.android.jkda.search.interactor;

import com.android.volley.task.base.CacheType;

public interface CollectHospitalInteractor {

    /**
     * 查询收藏
     */
    public void getCollectHospitalList(CacheType cacheType, Boolean isRefresh, int page, int size);

    /**
     * 删除收藏
     */
    public void deleteCollent(Boolean isCheckAll, String selectedIds);
}
