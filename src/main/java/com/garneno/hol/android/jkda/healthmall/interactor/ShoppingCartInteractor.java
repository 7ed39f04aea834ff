/*
 * Declares the shopping cart contract: loading and updating the cart; adding, removing and
 * clearing items; saving the selected items; totalling the selected price as a String; and
 * building a cart item from goods detail. It also declares a dp-to-px helper and the swipe menu
 * setup for the cart list.
 */
package com.garneno.hol.android.jkda.healthmall.interactor;

import com.garneno.hol.android.jkda.common.bean.GoodsDetailResponseObjectBean;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;

import java.util.List;

public interface ShoppingCartInteractor {
    /**
     * 查询购物车数据
     */
    void getCartList();

    /**
     * 更新购物车数量
     */
    void updateCart(CartListBean result,boolean isCountI);

    /**
     * dp转换成px
     */
    int dp2px(int dp);

    /**
     * 保存所有选中的商品，可以是一件商
     */
    void saveSelectList(CartListBean result, List<String> selectList);

    /**
     * 设置侧滑
     */
    SwipeMenuCreator setListViewMenu();

    /**
     * 保存当前商品到购物车
     */
    void addCart(CartListBean.CartBean bean);

    /**
     * 以list形式返回购物车
     */
    CartListBean getCartListBean();

    /**
     * 移除购物车中的数据
     */
    void deleCart(CartListBean.CartBean cartBean);

    /**
     * 清空购物车
     */
    void clearCart();

    /**
     * 拿到选中商品的总价格
     */
    String getTotalPrice(List<CartListBean.CartBean> cartBeanList);

    /**
     *
     * 获得当前商品Bean
     */
    CartListBean.CartBean getCartBean(GoodsDetailResponseObjectBean objectBean);
}
