/*
 * Contract for the collected-doctor list: a paged fetch by position, an unpaged fetch, and
 * deletion by doctorsId.
 */
package com.garneno.hol.android.jkda.search.presenter;

import com.android.volley.task.base.CacheType;

/**
 * It extends Presenter, so initialized() is also required.
 */
@SuppressWarnings("all")
public interface CollectDoctorPresenter extends Presenter {

    // 查询用户收藏的医生
    void getCollectDoctorListHttp(CacheType type, Boolean isShowLoading, int position);

    // 查询用户收藏的医生（不分页）
    void getCollectDoctorListAllHttp(CacheType type, Boolean isShowLoading);

    // 删除收藏
    void deleteCollectHttp(Boolean isShowLoading, String doctorsId);

}
