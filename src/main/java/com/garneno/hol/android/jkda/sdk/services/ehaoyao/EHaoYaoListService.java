/*
 * Call-returning Retrofit definition for the order list, posting an EHaoYaoBody to
 * haoyao_route/context; EHaoYaoOrderExClient enqueues it with a callback rather than subscribing
 * to an Observable.
 */
package com.garneno.hol.android.jkda.sdk.services.ehaoyao;

import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoBody;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoOrderItemResponse;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoOrderResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EHaoYaoListService {

    @POST("haoyao_route/context")
    Call<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>> getEHaoYaoOrderListService(@Body EHaoYaoBody eHaoYaoBody);

}
