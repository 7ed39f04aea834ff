/*
 * Actions for a paged message list: load a page, delete an item by id and list position, open an
 * item's detail, register or unregister a broadcast receiver, and check for an app update.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter;

import com.garneno.hol.android.jkda.common.bean.MessageSecondListBean;

public interface MessageListPresenter {

    /**
     * 获取消息列表
     */
    void getMessageListHttp(int currentPage);

    /**
     * 删除消息
     */
    void deleteMessage(int infoId,int position);

    /**
     * 去点消息的详情
     * @param info
     */
    void goToDetail(MessageSecondListBean.MessageDetail info);


    void registerReceiver();//注册广播

    void unRegisterReceiver();//注销广播

    void updateVersion();//更新版本信息

}
