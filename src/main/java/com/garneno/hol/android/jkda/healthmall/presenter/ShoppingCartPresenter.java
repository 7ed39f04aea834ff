package com.garneno.hol.android.jkda.healthmall.presenter;

import com.garneno.hol.android.jkda.common.bean.GoodsDetailResponseObjectBean;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;

import java.util.List;

/**
 * Cart operations report through view callbacks. Only getTotalPrice, setListViewMenu and
 * getCartBean return their result directly.
 */
public interface ShoppingCartPresenter {
    /**
     * 获得购物车列表
     */
    void getCartList();

    /**
     * 获取购物车商品总价
     */
    String getTotalPrice(List<CartListBean.CartBean> selectList);

    /**
     * 商品加入购物车
     */
    void addCart(CartListBean.CartBean bean);

    /**
     * 编辑购物车
     * @param resultBean
     * @param isAdd
     */
    void updateCart(CartListBean resultBean, boolean isAdd);

    /**
     * 删除购物车商品
     * @param bean
     */
    void deleCart(CartListBean.CartBean bean);

    /**
     * 清空购物车
     */
    void clearCart();

    //设置list item 的滑动button
    SwipeMenuCreator setListViewMenu();
    /**
     * 将服务器返回的商品详情数据转成购物车数据
     * @param goodsDetailResultBean
     */
    CartListBean.CartBean getCartBean(GoodsDetailResponseObjectBean goodsDetailResultBean);

    /**
     * 缓存购物车选中状态
     * @param resultBean
     * @param oderProIdList
     */
    void saveSelectList(CartListBean resultBean, List<String> oderProIdList);
}
