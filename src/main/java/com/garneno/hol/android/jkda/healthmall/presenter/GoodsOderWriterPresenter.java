/*
 * Contract for the order-writing screen. It reads, updates and counts the cart items being
 * ordered, submits the order, and fetches, caches and reads back the receiving address.
 * getDefaultAddressList and submitOrder return nothing; in the implementation below, their
 * outcomes reach the screen through its view.
 */
package com.garneno.hol.android.jkda.healthmall.presenter;

import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.SubmitOrderBean;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;

import java.util.List;

public interface GoodsOderWriterPresenter {
    /**
     * 获得购物车列表
     */
    List<CartListBean.CartBean> getList();

    /**
     * 更新购物车
     */
    void updateCartDatas();

    /**
     * 获得购物车内商品总数
     */
    int getTotalNum(List<CartListBean.CartBean> list);

    /**
     * 提交生成订单
     * @param submitOrderBean
     */
    void submitOrder(SubmitOrderBean submitOrderBean);

    /**
     * 根据成员id获得默认的收货地址
     * @param userId
     */
    void getDefaultAddressList(String userId);

    //记录缓存的收货地址
    void saveCurrentAddress(AddressListBean.AddressInfo addressInfo);

    //获得本地存储的地址
    AddressListBean.AddressInfo getAddressInfo();
}
