package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;

/**
 * 功能描述:添加地址和编辑地址的业务逻辑接口
 */
public interface NewAddressInteractor {
    /**
     * 添加地址
     */
    void addAddress(AddressListBean.AddressInfo addressInfoNew,String token,CacheType cacheType, boolean showDialog);

    /**
     * 编辑地址
     */
    void editAddress(AddressListBean.AddressInfo addressInfoNew, String token, CacheType cacheType, boolean showDialog);
}
