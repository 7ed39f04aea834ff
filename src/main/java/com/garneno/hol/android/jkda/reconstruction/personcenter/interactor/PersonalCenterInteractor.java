/*
 * Contract behind the personal-center screen. It fetches profile info, the health-assessment id
 * and unread-message status over HTTP, each with a cache type and a dialog flag. It also hands out
 * the share-gift bean, stores personal info and identity state from a PersonalInfoBean, and
 * registers and unregisters a broadcast receiver as a pair.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.ShareSoftBean;

public interface PersonalCenterInteractor {

    /**
     * 获取个人相关信息
     */
    void getMyInfoHttp(CacheType cacheType, boolean showDialog);

    /**
     * 分享有礼需要的图片和连接
     */
    ShareSoftBean getShareSoftBean();

    /**
     * 注册广播
     */
    void registerReceiver();
    /**
     * 取消注册广播
     */
    void unRegisterReceiver();

    /**
     * 获取健康评估ID
     */
    void getHealthAssessInfoHttp(CacheType cacheType, boolean showDialog);

    /**
     * 判断是否有未读信息
     */
    void checkMessageStatusHttp(CacheType cacheType, boolean showDialog);

    /**
     * 一卡通状态恢复
     */

    void saveIdentityBean(PersonalInfoBean personInfo);

    void setPersonInfo(PersonalInfoBean infoBeen);
}
