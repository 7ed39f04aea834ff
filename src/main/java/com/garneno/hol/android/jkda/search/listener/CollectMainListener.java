package com.garneno.hol.android.jkda.search.listener;

import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;

/**
 * 收藏首页回调接口
 */
@SuppressWarnings("all")
public interface CollectMainListener {

    // 获取收藏数据
    void getCollectMainDatasBack(CollectMainResultBean collectMainResultBean);

    //http失败回调处理
    void httpEror(String message, int HttpMsgCode);
}
