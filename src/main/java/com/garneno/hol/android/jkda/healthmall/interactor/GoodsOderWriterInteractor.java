/*
 * Declares the order-writing contract: reading the goods chosen for purchase, summing their
 * quantities, writing back the unselected cart items, and submitting either an order bean or a
 * video order by address and inquiry id.
 */
package com.garneno.hol.android.jkda.healthmall.interactor;

import com.garneno.hol.android.jkda.common.bean.SubmitOrderBean;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;

import java.util.List;

public interface GoodsOderWriterInteractor {
    /**
     * 视频商品
     */
    void submitVideoOrder(String addressId, String inquiryId);

    /**
     * 获取所有购买的商品
     */
    List<CartListBean.CartBean> getList();

    /**
     * 提交未选中的所有商品数据
     */
    void updateCartDatas();

    /**
     * 统计总数量
     */
    int getTotalNum(List<CartListBean.CartBean> selectedList);

    /**
     * 提交订单
     */
    void submitOrder(SubmitOrderBean b);
}
