/*
 * Retrofit definitions for the pharmacy and express calls. Both haoyao_route/context POSTs share
 * one path and differ only in reply type, while the body's api_uri names the API wanted.
 * get100Express takes a complete URL through @Url, replacing the base URL, and returns the page as
 * a String. getExpressFromMyServer sends form-encoded fields to mobile/wys/expressInfo.json.
 */
package com.garneno.hol.android.jkda.sdk.services.ehaoyao;

import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.CategoryMainBean;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoBody;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoExpressDetailResponse;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoOrderResult;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.ExpressResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface EHaoYaoService {

    @POST("haoyao_route/context")
    Observable<EHaoYaoOrderResult<CategoryMainBean>> getEHaoYaoCategoryListService(@Body EHaoYaoBody eHaoYaoBody);

    @POST("haoyao_route/context")
    Observable<EHaoYaoOrderResult<EHaoYaoExpressDetailResponse>> getEHaoYaoExpressDetailService(@Body EHaoYaoBody eHaoYaoBody);

    @GET
    Observable<String> get100Express(@Url String url);

    @FormUrlEncoded
    @POST("mobile/wys/expressInfo.json")
    Observable<ExpressResult> getExpressFromMyServer(@FieldMap Map<String, String> param);
}
