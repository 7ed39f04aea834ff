/*
 * Contract for the collect home screen: fetch or refresh its data with a cache type and loading
 * flag.
 */
package com.garneno.hol.android.jkda.search.presenter;

import com.android.volley.task.base.CacheType;

@SuppressWarnings("all")
public interface CollectMainPresenter extends Presenter {

    // 获取/刷新 收藏数据
    void getCollectDatasHttp(CacheType type, boolean isShowLoading);
}
