/*
 * Declares two goods tasks: loading one item's detail by id, and sending a user's name, phone and
 * request text. Each reports its outcome to the presenter passed in.
 */
package com.garneno.hol.android.jkda.healthmall.interactor;

import com.garneno.hol.android.jkda.healthmall.presenter.GoodsDetailPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.NeedRegistPresenter;

public interface GoodsDetailInteractor {
    /**
     * 任务获取商品详情
     */
    void getGoodsDetailTask(GoodsDetailPresenter goodsDetailPresenter, int detailId);

    /**
     * 不能购买提示用户（有需求提交 任务）
     * @param name,phone,content
     */
    void postNeedRegistTask(String name, String phone, String content, NeedRegistPresenter needRegistPresenter);
}
