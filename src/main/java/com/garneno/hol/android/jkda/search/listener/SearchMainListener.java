package com.garneno.hol.android.jkda.search.listener;

import com.garneno.hol.android.jkda.common.bean.HotSearchResultBean;
import com.garneno.hol.android.jkda.common.bean.MatchSearchBean;

import java.util.List;

/**
 *  检索回调接口
 */
@SuppressWarnings("all")
public interface SearchMainListener {

    // 热门检索回调
    void getHotSearchListBack(HotSearchResultBean hotSearchList);

    // 搜索回调
    void search(String name);

    // 模糊匹配检索
    void getMatchSearchListBack(List<MatchSearchBean> lstMatchSearch);

    //http失败回调处理
    void httpEror(String message, int HttpMsgCode);
}
