/*
 * Mediates between the shopping cart screens and a cart interactor. Listing, adding, updating,
 * deleting, clearing and totalling are delegated to the interactor, which was given this object as
 * both its list listener and its cart-operation listener. List results and errors are sent to
 * shoppingCartView, while add and delete confirmations go to cartOperateView. The constructor used
 * decides which of these views is set. getTotalPrice, setListViewMenu and getCartBean return the
 * interactor's values synchronously.
 */
package com.garneno.hol.android.jkda.healthmall.presenter.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.GoodsDetailResponseObjectBean;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.garneno.hol.android.jkda.healthmall.interactor.ShoppingCartInteractor;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.ShoppingCartInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.listener.CartOperateListener;
import com.garneno.hol.android.jkda.healthmall.listener.ShoppingCartListCallBackListener;
import com.garneno.hol.android.jkda.healthmall.presenter.ShoppingCartPresenter;
import com.garneno.hol.android.jkda.healthmall.view.CartOperateView;
import com.garneno.hol.android.jkda.healthmall.view.ShoppingCartView;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;

import java.util.List;

public class ShoppingCartPresenterImpl implements ShoppingCartPresenter, ShoppingCartListCallBackListener, CartOperateListener {
    private ShoppingCartView shoppingCartView;
    private CartOperateView cartOperateView;
    private ShoppingCartInteractor shoppingCartInteractor;
    private Context context;

    /**
     * Sets only cartOperateView, for screens that just add or delete items; shoppingCartView stays
     * null.
     */
    public ShoppingCartPresenterImpl(Context context, CartOperateView cartOperateView){
        this.context = context;
        this.cartOperateView = cartOperateView;
        shoppingCartInteractor = new ShoppingCartInteractorImpl(context, this);
    }


    /**
     * ShoppingCartView is assignable to CartOperateView, so this one view receives list results,
     * errors, and add and delete confirmations.
     */
    public ShoppingCartPresenterImpl(Context context, ShoppingCartView shoppingCartView){
        this.context = context;
        this.shoppingCartView = shoppingCartView;
        this.cartOperateView = shoppingCartView;
        shoppingCartInteractor = new ShoppingCartInteractorImpl(context, this);
    }

    @Override
    public void getCartList() {
        shoppingCartInteractor.getCartList();
    }

    @Override
    public String getTotalPrice(List<CartListBean.CartBean> selectList) {
        // Returns the total as a String, computed by the interactor from the selected items passed
        // in.
        return shoppingCartInteractor.getTotalPrice(selectList);
    }

    @Override
    public void addCart(CartListBean.CartBean bean) {
        shoppingCartInteractor.addCart(bean);
    }

    @Override
    public void updateCart(CartListBean resultBean, boolean isAdd) {
        shoppingCartInteractor.updateCart(resultBean, isAdd);
    }

    @Override
    public void deleCart(CartListBean.CartBean bean) {
        shoppingCartInteractor.deleCart(bean);
    }

    @Override
    public void clearCart() {
        shoppingCartInteractor.clearCart();
    }

    @Override
    public SwipeMenuCreator setListViewMenu() {
        // Returns the swipe menu creator that the interactor builds for the cart list items.
        return shoppingCartInteractor.setListViewMenu();
    }

    @Override
    public void getCartListSuccess(CartListBean result) {
        // The interactor reports the loaded cart here, and it goes to the list view.
        shoppingCartView.bindDatas(result);
    }

    @Override
    public void fail(int tag, String msg) {
        shoppingCartView.showError(tag, msg);
    }

    @Override
    public void addSuccess(String msg) {
        // The interactor's add confirmation message goes to cartOperateView.
        cartOperateView.addBack(msg);
    }

    @Override
    public void deletSuccess(String msg) {
        // The interactor's delete confirmation message goes to cartOperateView.
        cartOperateView.deletBack(msg);
    }
    @Override
    public CartListBean.CartBean getCartBean(GoodsDetailResponseObjectBean goodsDetailBean) {
        // Synchronous conversion done by the interactor; no view is involved.
        return shoppingCartInteractor.getCartBean(goodsDetailBean);
    }

    @Override
    public void saveSelectList(CartListBean resultBean, List<String> oderProIdList) {
        // Hands the cart and the selected product ids to the interactor to keep the selection.
        shoppingCartInteractor.saveSelectList(resultBean, oderProIdList);
    }
}
