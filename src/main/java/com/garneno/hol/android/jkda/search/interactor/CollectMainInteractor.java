/*
 * Contract with one void method that loads the main saved-items data, given a cache mode and a
 * refresh flag.
 */
package com.garneno.hol.android.jkda.search.interactor;

import com.android.volley.task.base.CacheType;

public interface CollectMainInteractor {

    /**
     * 查询收藏
     */
    public void getCollectMainDatas(CacheType cacheType, Boolean isRefresh);
}
