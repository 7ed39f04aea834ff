/*
 * Callbacks a detail screen's data layer uses to report the collect status check, add and delete
 * results, and HTTP failures with message and code.
 */
package com.garneno.hol.android.jkda.search.listener;

import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IsCollectResult;

@SuppressWarnings("all")
public interface SearchDetailListener {

    // 检索是否收藏
    void checkCollectBack(IsCollectResult isCollectResult);

    // 添加收藏
    void addCollectBack(HttpBackResult HttpBackResult);

    // 删除收藏
    void deleteCollectBack(HttpBackResult HttpBackResult);

    //http失败回调处理
    void httpEror(String message, int HttpMsgCode);
}
