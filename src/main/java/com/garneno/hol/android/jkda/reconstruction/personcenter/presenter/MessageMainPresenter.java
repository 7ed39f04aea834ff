/*
 * Actions for the message category list: load it, delete an entry by position, supply the swipe
 * menu for list rows, and register or unregister a broadcast receiver.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter;

import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;

public interface MessageMainPresenter {
    /**
     * 获取消息列表
     */
    void getMessageTypeListHttp();

    /**
     * 删除消息
     */
    void deleteMessage(int position);


    /**
     * listview 侧滑
     */
    SwipeMenuCreator setListViewMenu();

    void registerReceiver();//注册广播

    void unRegisterReceiver();//注销广播

}
