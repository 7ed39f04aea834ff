/*
 * Contract for the collected-drug list: a paged fetch by position, an unpaged fetch, and deletion
 * by drugsId.
 */
package com.garneno.hol.android.jkda.search.presenter;

import com.android.volley.task.base.CacheType;

/**
 * It extends Presenter, so initialized() is also required.
 */
@SuppressWarnings("all")
public interface CollectDrugPresenter extends Presenter {

    // 查询用户收藏的药品
    void getCollectDrugListHttp(CacheType type, Boolean isShowLoading, int position);

    // 查询用户收藏的药品（不分页）
    void getCollectDrugAllListHttp(CacheType type, Boolean isShowLoading);

    // 删除收藏
    void deleteCollectHttp(Boolean isShowLoading, String drugsId);
}
