/*
 * Runs goods-detail network work and reports each result to a presenter passed in on each call.
 * getGoodsDetailTask checks connectivity, then requests the detail by id through the Rx service,
 * observing on the main thread and ending with the activity's destroy event. postNeedRegistTask
 * validates the name and phone, checks connectivity, then runs a callback-based task with caching
 * switched off. Both methods treat response code 1 as success and turn everything else into an
 * error message for the presenter.
 */
package com.garneno.hol.android.jkda.healthmall.interactor.impl;

import android.content.Context;

import com.android.volley.TimeoutError;
import com.android.volley.task.NeedRegistTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.GoodsDetailBean;
import com.garneno.hol.android.jkda.common.bean.GoodsDetailResponseBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.healthmall.interactor.GoodsDetailInteractor;
import com.garneno.hol.android.jkda.healthmall.presenter.GoodsDetailPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.NeedRegistPresenter;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GoodsDetailInteractorImpl implements GoodsDetailInteractor {
    /**
     * Must be an RxAppCompatActivity for getGoodsDetailTask, which casts it; any other Context
     * makes that cast throw ClassCastException.
     */
    private Context context;

    public GoodsDetailInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getGoodsDetailTask(GoodsDetailPresenter goodsDetailPresenter, int detailId) {
        // The connectivity check comes first, so an offline device sends no request and the
        // presenter receives only this error.
        if (!SystemUtil.checkNet(context)) {
            goodsDetailPresenter.error("网络异常，请检查网络!");
            return;
        }
        // mid carries the detail id and follows the uuid and token pair.
        String params = "uuid="+GlobalUtil.getEhaoYaoUuid()+"&token="+GlobalUtil.getEhaoYaoToken()+"&mid="+detailId;
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no
        // presenter callback runs after that.
        ApiService.eHaoYaoService.getEHaoYaoGoodDetailService(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<GoodsDetailBean>() {
            @Override
            public void accept(@NonNull GoodsDetailBean result) throws Exception {
                GoodsDetailResponseBean goodsDetailResponseBean = result.getResponse();
                // Any code other than 1 gives the fixed "请求失败" message; no server-supplied text is
                // shown.
                if (goodsDetailResponseBean.getCode() == 1) {
                    goodsDetailPresenter.success(goodsDetailResponseBean);
                } else {
                    goodsDetailPresenter.error("请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                // A timeout is detected as a Volley TimeoutError. Otherwise the throwable's own
                // message is shown when it is non-empty, and the generic server message when it is
                // not.
                if (e instanceof TimeoutError) {
                    goodsDetailPresenter.error("网络异常，连接超时！");
                } else if (e != null && !StringUtils.isEmpty(e.getMessage())) {
                    goodsDetailPresenter.error(e.getMessage());
                } else {
                    goodsDetailPresenter.error("服务器异常！");
                }
            }
        });
    }

    @Override
    public void postNeedRegistTask(String name, String phone, String content, NeedRegistPresenter needRegistPresenter) {
        // Checks run in order: name, then phone, then network. The first failure reports its
        // message and returns, and content is not checked.
        if (StringUtils.isEmpty(name)) {
            needRegistPresenter.error("请填写联系人!");
            return;
        }

        if (StringUtils.isEmpty(phone)) {
            needRegistPresenter.error("请填写手机号码/座机号");
            return;
        }

        if (!SystemUtil.checkNet(context)) {
            needRegistPresenter.error("网络异常，请检查网络!");
            return;
        }
        // The response is parsed as GoodsDetailBean, and success requires code 1, as in the detail
        // request.
        NeedRegistTask needRegistTask = new NeedRegistTask(context, new HttpCallback<GoodsDetailBean>() {
            @Override
            public void success(GoodsDetailBean result) {
                GoodsDetailResponseBean goodsDetailResponseBean = result.getResponse();
                if (goodsDetailResponseBean.getCode() == 1) {
                    needRegistPresenter.success();
                } else {
                    needRegistPresenter.error("请求失败");
                }
            }

            @Override
            public void fail(Exception e) {
                // Same error mapping as the detail request: timeout, then the exception's own
                // message, then the generic text.
                if (e instanceof TimeoutError) {
                    needRegistPresenter.error("网络异常，连接超时！");
                } else if (e != null && !StringUtils.isEmpty(e.getMessage())) {
                    needRegistPresenter.error(e.getMessage());
                } else {
                    needRegistPresenter.error("服务器异常！");
                }
            }
        }, GoodsDetailBean.class);

        // An exception thrown while configuring or starting the task becomes the generic error, so
        // the presenter is told instead of the exception reaching the caller.
        try {
            // Caching is switched off before running.
            needRegistTask.setCacheType(CacheType.NO_CACHE);
            needRegistTask.run();
        } catch (Exception e) {
            e.printStackTrace();
            needRegistPresenter.error("请求失败");
        }
    }
}
