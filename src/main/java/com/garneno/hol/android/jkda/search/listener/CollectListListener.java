package com.garneno.hol.android.jkda.search.listener;

import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

/**
 * 收藏回调接口
 */
@SuppressWarnings("all")
public interface CollectListListener {

    // 查询收藏列表
    void getCollectListBack(CollectMainResultBean collectMainResultBean);

    // 删除收藏
    void deleteCollectBack(HttpBackResult httpBackResult);

    //http失败回调处理
    void httpEror(String message, int HttpMsgCode);

}
