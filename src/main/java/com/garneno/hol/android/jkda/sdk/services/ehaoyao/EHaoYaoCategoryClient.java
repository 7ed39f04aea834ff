/*
 * Requests the pharmacy category list. The constructor hands the category endpoint URL and the
 * caller's parameter string to EHaoYaoClient, and requestService posts the inherited eHaoYaoBody
 * to the shared haoyao_route endpoint, typing the reply as category data.
 */
package com.garneno.hol.android.jkda.sdk.services.ehaoyao;

import android.content.Context;

import com.garneno.hol.android.jkda.sdk.EHaoYaoClient;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.CategoryMainBean;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoOrderResult;

import rx.Observable;

public class EHaoYaoCategoryClient extends EHaoYaoClient<EHaoYaoOrderResult<CategoryMainBean>> {

    public EHaoYaoCategoryClient(Context cxt,  String params) {
        super(cxt, EHaoYaoUrlType.CategoryList.getUrl(), params);
    }

    @Override
    protected Observable<EHaoYaoOrderResult<CategoryMainBean>> requestService(EHaoYaoService eHaoYaoService) {
        return eHaoYaoService.getEHaoYaoCategoryListService(eHaoYaoBody);
    }
}
