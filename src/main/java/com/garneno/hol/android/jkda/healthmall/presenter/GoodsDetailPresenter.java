/*
 * Callback contract for loading goods details: success gets the response bean, error gets a
 * message.
 */
package com.garneno.hol.android.jkda.healthmall.presenter;

import com.garneno.hol.android.jkda.common.bean.GoodsDetailResponseBean;

public interface GoodsDetailPresenter {
    void success(GoodsDetailResponseBean detailBean);
    void error(String message);
}
