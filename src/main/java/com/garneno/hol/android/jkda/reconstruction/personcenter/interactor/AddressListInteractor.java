package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;

/**
 * 功能描述:获取地址列表的业务逻辑
 */
public interface AddressListInteractor {

    /**
     *  获取token
     * */

    void getTokenttp(CacheType cacheType, boolean showDialog);
    /**
     * 根据userid获取的地址列表
     * @param cacheType 是否去缓存数据
     * @param showDialog 是否显示蒙层
     * @param userid 用户id
     * @param token 登录的时候token
     */

    void getAddressListHttp(CacheType cacheType, boolean showDialog,String userid,String token);


    /**
     * 设置默认的地址
     **/
    void setDefaultAddressHttp(AddressListBean.AddressInfo addressInfo, String token, CacheType cacheType, boolean showDialog,boolean isRefesh);

    /**
     * 删除一条
     */
    void deleteAddressHttp(int typeId, String token, CacheType cacheType, boolean showDialog);

}
