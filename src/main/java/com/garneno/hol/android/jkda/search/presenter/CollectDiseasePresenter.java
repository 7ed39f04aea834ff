/*
 * Contract for the collected-disease list. It offers paged and unpaged fetches that take a cache
 * type and loading flag, deletion by item id, and the callbacks through which results and HTTP
 * errors return.
 */
package com.garneno.hol.android.jkda.search.presenter;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

/**
 * It extends Presenter, so implementers must also provide initialized().
 */
@SuppressWarnings("all")
public interface CollectDiseasePresenter extends Presenter {

    // 查询用户收藏的疾病
    void getCollectDiseaseListHttp(CacheType type, Boolean isShowLoading, int position);

    // 获取查询收藏疾病回调
    void getCollectDiseaseListBack(CollectMainResultBean collectMainResultBean);

    // 查询用户收藏的疾病（不分页）
    void getCollectDiseaseListAllHttp(CacheType type, Boolean isShowLoading);

    // 删除收藏
    void deleteCollectHttp(Boolean isShowLoading, String itemId);

    // 删除收藏回调
    void deleteCollectBack(HttpBackResult httpBackResult);

    //http失败回调处理
    void httpEror(String message, int HttpMsgCode);
}
