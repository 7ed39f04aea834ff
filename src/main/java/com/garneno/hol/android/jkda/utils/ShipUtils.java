/*
 * Fetches shipping tracking for an order through three chained requests. First it gets the order's
 * express detail, then it queries the carrier using the carrier name and tracking number, then it
 * sends that query's string result to the app's server. The address callback gets the Express
 * object partway through. The ship callback gets either the final tracking list or a fail call
 * with a message. The chain is bound to the activity lifecycle.
 */
package com.garneno.hol.android.jkda.utils;

import android.text.TextUtils;

import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoExpressDetailResponse;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderResult;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.Express;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.ExpressResult;
import com.garneno.hol.android.jkda.data.exceptions.JZTException;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Desc: 本工具类主要获取物流信息列表
 */

public class ShipUtils {


    private ShipUtils() {
        throw new IllegalArgumentException("工具类不能实例化!");
    }

    public static void fetchShipList(final RxAppCompatActivity cxt, String accountId,String oId, final AddressCallBack addressCallBack, final ShipCallBack shipCallBack) {
        // When any argument is invalid, no request is made. fail is reported only if there is a
        // ship callback to receive it.
        if (StringUtils.isEmpty(accountId) || StringUtils.isEmpty(oId) || shipCallBack == null || addressCallBack == null) {
            if (shipCallBack != null) {
                shipCallBack.fail("参数错误", null);
            }
            return;
        }

        // The account and order ids are formatted in as query parameters.
        String params = String.format("uuid=998&token=app_998&uid=%s&&oid=%s", accountId, oId);

        ApiService.eHaoYaoService.getEHaoYaoExpressDetailService(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<EHaoYaoOrderResult<EHaoYaoExpressDetailResponse>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull EHaoYaoOrderResult<EHaoYaoExpressDetailResponse> eHaoYaoOrderResult) throws Exception {
                        // A null response or info throws inside apply. RxJava sends that to the
                        // error consumer, which reports the generic message.
                        Express express = eHaoYaoOrderResult.getResponse().getInfo();
                        // 获取地址
                        addressCallBack.fetchAddress(express);
                        // 处理物流信息
                        return handleExpressInfo(cxt, express, shipCallBack).subscribeOn(Schedulers.io());
                    }
                })
                .flatMap(new Function<String, ObservableSource<ExpressResult>>() {
                    @Override
                    public ObservableSource<ExpressResult> apply(@NonNull String s) throws Exception {
                        // An empty carrier reply ends the chain with a message the UI can show.
                        if (TextUtils.isEmpty(s)) {
                            throw new JZTException("返回结果不可用");
                        }
                        return ApiService.eHaoYaoService.getExpressFromMyServer(s).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cxt.<ExpressResult>bindToLifecycle())
                .subscribe(new Consumer<ExpressResult>() {
                    @Override
                    public void accept(@NonNull ExpressResult expressResult) throws Exception {
                        if (expressResult == null || expressResult.getData() == null) {
                            // A missing result or data is reported with a null throwable.
                            shipCallBack.fail("返回结果不可用", null);
                            return;
                        }
                        shipCallBack.success(expressResult.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        String info = "请求失败";
                        // Only JZTException messages reach the callback; any other error gives the
                        // generic text.
                        if (throwable instanceof JZTException) {
                            info = throwable.getMessage();
                        }
                        shipCallBack.fail(info, throwable);
                    }
                });
    }


    public interface AddressCallBack {
        void fetchAddress(Express express);
    }

    public interface ShipCallBack {
        void success(List<ExpressResult.ExpressObject> data);

        void fail(String info, Throwable e);
    }

    private static Observable<String> handleExpressInfo(RxAppCompatActivity cxt, Express express, final ShipCallBack shipCallBack) {
        if (StringUtils.isEmpty(express.getShipCorpName()) || StringUtils.isEmpty(express.getShipNo())) {
            throw new JZTException("返回结果不可用");
        }

        // The carrier's display name is turned into a carrier code before the query.
        String expressName = StringUtils.getExpressCode(express.getShipCorpName());

        String shipNo = express.getShipNo();

        // The returned Observable is not subscribed here; the caller's flatMap subscribes to it.
        return ApiService.eHaoYaoService.get100Express(expressName, shipNo);
    }

}
