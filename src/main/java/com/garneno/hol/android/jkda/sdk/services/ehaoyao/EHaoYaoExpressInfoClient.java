/*
 * Requests delivery details for a pharmacy order: the express-info endpoint URL and the caller's
 * params go to EHaoYaoClient, and requestService posts the inherited eHaoYaoBody to
 * haoyao_route/context, typing the reply as express detail data.
 */
package com.garneno.hol.android.jkda.sdk.services.ehaoyao;

import android.content.Context;

import com.garneno.hol.android.jkda.sdk.EHaoYaoClient;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoExpressDetailResponse;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoOrderResult;

import rx.Observable;

public class EHaoYaoExpressInfoClient extends EHaoYaoClient<EHaoYaoOrderResult<EHaoYaoExpressDetailResponse>> {

    public EHaoYaoExpressInfoClient(Context cxt,  String params) {
        super(cxt, EHaoYaoUrlType.ExpressInfo.getUrl(), params);
    }

    @Override
    protected Observable<EHaoYaoOrderResult<EHaoYaoExpressDetailResponse>> requestService(EHaoYaoService eHaoYaoService) {
        return eHaoYaoService.getEHaoYaoExpressDetailService(eHaoYaoBody);
    }


}
