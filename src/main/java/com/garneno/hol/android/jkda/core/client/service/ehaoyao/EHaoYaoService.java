/*
 * Retrofit interface that posts an EHaoYaoBody as the request body to an absolute URL given with
 * each call, and reads the reply as EHaoYaoOrderResult.
 */
package com.garneno.hol.android.jkda.core.client.service.ehaoyao;

import com.garneno.hol.android.jkda.core.client.service.ehaoyao.result.EHaoYaoBody;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoOrderResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EHaoYaoService {

    @POST
    Call<EHaoYaoOrderResult> getEHaoYaoOrderService(@Url String url, @Body EHaoYaoBody body);

}
