/*
 * Shopping-cart screen contract: beyond CartOperateView's add and delete replies, it takes list
 * setup, cart data, errors, the all-cart button change, a total-price request and removal by
 * position.
 */
package com.garneno.hol.android.jkda.healthmall.view;

import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;

import java.util.List;

public interface ShoppingCartView extends CartOperateView {
    /**
     * 初始化列表
     */
    void initListView(boolean isClear);
    /**
     * 展示错误
     * @param errorCode
     * @param message
     */
    void showError(int errorCode,String message);
    /**
     * 绑定数据
     */
    void bindDatas(CartListBean cartList);

    void changeAllCartButton();

    void getTotalPrice(List<CartListBean.CartBean> cartBeanList);

    void deleCart(int position);
}
