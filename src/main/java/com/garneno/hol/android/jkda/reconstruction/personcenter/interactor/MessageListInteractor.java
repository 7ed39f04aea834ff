/*
 * Contract for loading and deleting entries of one message category's second-level list, and for
 * starting a version-update check.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor;

import com.android.volley.task.base.CacheType;

/**
 * 功能描述:封装二级列表数据的处理逻辑
 */
public interface MessageListInteractor {

    void getMessageListHttp(int messageId, CacheType cacheType, boolean showDialog);

    void deleteMessageHttp(int messageId, int resourceId, CacheType cacheType, boolean showDialog);

    void updateVersion();

}
