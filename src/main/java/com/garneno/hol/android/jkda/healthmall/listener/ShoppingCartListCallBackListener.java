/*
 * Cart list callbacks: the loaded cart or a failure, plus the inherited add and delete results.
 */
package com.garneno.hol.android.jkda.healthmall.listener;

import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;

public interface ShoppingCartListCallBackListener extends CartOperateListener{
     void getCartListSuccess(CartListBean bean);
     void fail(int code, String error);
}
