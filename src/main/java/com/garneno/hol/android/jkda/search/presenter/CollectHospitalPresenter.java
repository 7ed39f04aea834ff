/*
 * Contract for the collected-hospital list: a paged fetch by position, an unpaged fetch, and
 * deletion by hospitalId.
 */
package com.garneno.hol.android.jkda.search.presenter;

import com.android.volley.task.base.CacheType;

/**
 * It extends Presenter, so initialized() is also required.
 */
@SuppressWarnings("all")
public interface CollectHospitalPresenter extends Presenter {

    // 查询用户收藏的医院
    void getCollectHospitalListHttp(CacheType type, Boolean isShowLoading, int position);

    // 查询用户收藏的医院（不分页）
    void getCollectHospitalListAllHttp(CacheType type, Boolean isShowLoading);

    // 删除收藏
    void deleteCollectHttp(Boolean isShowLoading, String hospitalId);

}
