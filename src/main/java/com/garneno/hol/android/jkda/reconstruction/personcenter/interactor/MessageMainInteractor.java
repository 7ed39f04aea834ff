/*
 * Contract for the message center's top-level list: fetching message types, deleting or undoing
 * deletion by result id, and supplying swipe-menu and dp-to-pixel helpers.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;

/**
 * 功能描述:封装消息中心一级列表的处理逻辑
 */
public interface MessageMainInteractor {
    /**
     * 获取一级菜单列表
     */
    void getMessageTypeListHttp(CacheType cacheType, boolean showDialog);

    /**
     * 删除或取消删除调用的接口
     */
    void deleteMessageTypeHttp(CacheType cacheType, boolean showDialog, int resultId);

    SwipeMenuCreator setListViewMenu();

    int dp2px(int dp);
}
