package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor;

import com.android.volley.task.base.CacheType;

/**
 * 功能描述:获取默认地址的逻辑
 */
public interface GetDefaultAddressInteractor {
    /**
     *  获取token
     * */

    void getTokenttp(CacheType cacheType, boolean showDialog);
    /**
     * 获取默认的地址
     * @param cacheType 是否去缓存数据
     * @param showDialog 是否显示蒙层
     * @param userid 用户id
     * @param token 登录的时候token
     */

    void getDefaultAddressHttp(CacheType cacheType, boolean showDialog,String userid,String token);


}
