/*
 * Actions for the personal center screen: three loads that each take a cache type and an update
 * flag, broadcast receiver registration, and sharing. After a share, the host's Activity result
 * must be passed back through shareCallBack.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter;

import android.content.Intent;
import android.view.View;

import com.android.volley.task.base.CacheType;

public interface PersonalCenterPresenter {
    void registerReceiver();//注册广播

    void unRegisterReceiver();//注销广播

    /**
     * 检查是否有未读取的信息
     */
    void checkMessageStatusHttp(CacheType cacheType,boolean isUpdate);

    /**
     * 获取个人信息
     */
    void getMyInfoHttp(CacheType cacheType,boolean isUpdate);

    /**
     * 获取健康评估信息
     */
    void getHealthAssessInfoHttp(CacheType cacheType,boolean isUpdate);

    void share(View v);//分享

    void shareCallBack(int requestCode, int resultCode, Intent data);//分享回调

}
